package com.alrilin.core.module.user.bll.event;

import com.alrilin.core.common.bll.event.SCEvent;

/**
 * Description: 关注用户后发送此消息
 */
public class FollowEvent extends SCEvent{

}
