/*
 * Keeps a shared registry of TrendAddNewController instances whose trend images are being
 * uploaded, so callers can count or walk them. Access goes through a lazily created singleton, but
 * the queue is static and shared apart from the instance.
 */
package com.alrilin.core.module.trend.bll.controller;

import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;

/**
 * 记录正在上传图片的动态controller
 */
public class TrendUpLoadController {
    private static final BlockingQueue<TrendAddNewController> UPLOAD_VIEW_MODELS = new LinkedBlockingDeque<TrendAddNewController>();
    private static volatile TrendUpLoadController instance;

    private TrendUpLoadController() {
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock keep
     * racing first calls from creating two instances.
     */
    public static TrendUpLoadController getInstance() {
        if (instance == null) {
            synchronized (TrendUpLoadController.class) {
                if (instance == null){
                    instance = new TrendUpLoadController();
                }
            }
        }
        return instance;
    }

    public void add(TrendAddNewController controller) {
        UPLOAD_VIEW_MODELS.add(controller);
    }

    /**
     * Adding the same controller twice queues it twice; remove takes out one occurrence.
     */
    public void remove(TrendAddNewController controller) {
        UPLOAD_VIEW_MODELS.remove(controller);
    }

    public int getTotalSize() {
        return UPLOAD_VIEW_MODELS.size();
    }

    public Iterator<TrendAddNewController> getIterator(){
        return UPLOAD_VIEW_MODELS.iterator();
    }
}
