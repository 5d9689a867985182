/*
 * Feeds a RecyclerView with user rows that show an avatar, a name, a signature and a follow-state
 * button. The isFollow flag chooses one of two layouts. When the flag is set, rows map one to one
 * onto the followed list. When it is cleared, getItemCount, getItemViewType and getItem all agree
 * on a sectioned layout: a title row, the unread users, a second title row, then the remaining
 * users. onBindViewHolder reads rows through getItem and picks the title text from the same unread
 * size, so these methods must change together, while the two setters replace the lists and redraw
 * everything.
 */
package com.alrilin.core.module.user.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseRecyclerAdapter;
import com.alrilin.core.common.ui.view.RoundImageview.RoundedImageView;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.viewmodel.UsersStatusViewModel;

import java.util.List;

public class FollowListAdapter extends SCBaseRecyclerAdapter<UsersStatusViewModel, RecyclerView.ViewHolder> {
    /**
     * True gives the flat list; false, the default kept by the one-argument constructor, gives the
     * sectioned list with title rows.
     */
    private boolean isFollow=false;
    private List<UsersStatusViewModel> FollowedList;
    private List<UsersStatusViewModel> unReadList;
    private View.OnClickListener clickListener;
    private Context context;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Read once when the adapter is built; any row whose uid equals it hides its follow button.
     */
    private int loginUserUid =  LoginUserStates.getInstance().getUserInfo().uid;
    /**
     * Leaves isFollow false and clickListener null, so the follow button gets neither a listener
     * nor a tag.
     */
    public FollowListAdapter(LayoutInflater mInflater) {
        super(mInflater);
        this.context = mInflater.getContext();
    }

    public FollowListAdapter(LayoutInflater mInflater, boolean isFollow, View.OnClickListener clickListener, Context context) {
        super(mInflater);
        this.isFollow = isFollow;
        this.clickListener = clickListener;
        this.context = context;
    }

    public void setFollowData(List<UsersStatusViewModel> FollowedList) {
        this.FollowedList = FollowedList;
        notifyDataSetChanged();
    }
    /**
     * Used for the sectioned layout; a null or empty list drops both that section and its title
     * row.
     */
    public void setFansListData(List<UsersStatusViewModel> FollowedList, List<UsersStatusViewModel> unReadList) {
        this.FollowedList = FollowedList;
        this.unReadList = unReadList;
        notifyDataSetChanged();
    }
    

    /**
     * In sectioned mode position 0 is always a title, and when n unread users exist, position n+1
     * is the second title; for example, n=2 puts titles at 0 and 3. Flat mode has no titles.
     */
    @Override
	public int getItemViewType(int position) {
    	if(!isFollow){
    		if(position == 0)
    			return VIEW_TYPE_HEADER;
    		else if((unReadList != null && unReadList.size() > 0)&&(position == unReadList.size() + 1)){
    			return VIEW_TYPE_HEADER;
    		}
    	}
    	return VIEW_TYPE_ITEM;
    }

    /**
     * In sectioned mode each non-empty list adds its size plus one title row, so 2 unread and 3
     * others give 3 + 4 = 7; flat mode returns the followed size, or 0 when that list is null or
     * empty.
     */
    @Override
    public int getItemCount() {
        if(!isFollow){
        	int head = 0;
        	int foot = 0;
        	if(FollowedList != null && FollowedList.size() > 0)
        		foot = FollowedList.size() + 1;
        	if(unReadList != null && unReadList.size() > 0)
        		head = unReadList.size() + 1;
            return head + foot;
        }else {
            if (FollowedList != null && FollowedList.size() > 0)
                return FollowedList.size();
        }
        return 0;
    }

    /**
     * Maps an adapter position back to a model and returns null for title rows. With 2 unread
     * users, positions 1 and 2 read unread indices 0 and 1, position 3 is a title, and position 4
     * reads followed index 0 (4 - 2 - 2).
     */
    @Override
    public UsersStatusViewModel getItem(int position) { 
        UsersStatusViewModel viewModel=null;
        if(!isFollow){
        	if(unReadList != null && unReadList.size() > 0){
        		if(position == 0 || position == unReadList.size() + 1)
        			return null;
        		if(position < unReadList.size() + 1)
        			return unReadList.get(position - 1);
        		else {
        			if(FollowedList!=null && FollowedList.size() > 0)
            			return FollowedList.get(position-unReadList.size()-2);
				}
        	}else{	    			
	    			// Without an unread section the followed list is shifted by its single title
	    			// row at position 0, which falls through to null.
	    			if(FollowedList != null && FollowedList.size() > 0 && position != 0)
	            		return FollowedList.get(position - 1);
        	}
        } else { 
            // Flat mode has no offset; this only runs when the list is non-empty, because the item
            // count is 0 otherwise.
            viewModel = FollowedList.get(position);
        }
        return viewModel;
    } 
   
    


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only user rows use ViewHolder; title rows fall to the else branch.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final UsersStatusViewModel viewModel = getItem(position);
            // Rows whose model has no userInfo are left untouched.
            if(viewModel.userInfo==null){
                return;
            }else {
                viewHolder.tv_username.setText(viewModel.userInfo.userName);
                ImageLoader.loadUserHead(viewModel.userInfo.icon, viewHolder.iv_usericon);

                // An empty signature hides the line with GONE so the row closes up instead of
                // leaving a blank gap.
                if(HPStrUtil.isEmpty(viewModel.userInfo.idiograph)){
                    viewHolder.tv_des.setVisibility(View.GONE);
                }else {
                    viewHolder.tv_des.setVisibility(View.VISIBLE);
                    viewHolder.tv_des.setText(viewModel.userInfo.idiograph);
                }

                if (loginUserUid == viewModel.userInfo.uid) {
                    viewHolder.tv_follow_state.setVisibility(View.GONE);
                } else {

                    viewHolder.tv_follow_state.setVisibility(View.VISIBLE);
                    // The values 0, 1 and 2 each pick their own label and icon. Each drawable
                    // needs explicit bounds because setCompoundDrawables draws at the bounds
                    // already set, here 35 by 35 pixels with 10 pixels of padding to the text.
                    switch (viewModel.isFollow) {
                        case 0:
                            viewHolder.tv_follow_state.setText("加关注");
                            Drawable drawable0 = context.getResources().getDrawable(R.drawable.jiaguanzhu);
                            viewHolder.tv_follow_state.setCompoundDrawablePadding(10);
                            drawable0.setBounds(0, 0, 35, 35);
                            viewHolder.tv_follow_state.setCompoundDrawables(drawable0, null, null, null);
                            break;
                        case 1:
                            viewHolder.tv_follow_state.setText("已关注");
                            Drawable drawable1 = context.getResources().getDrawable(R.drawable.yiguanzhu);
                            viewHolder.tv_follow_state.setCompoundDrawablePadding(10);
                            drawable1.setBounds(0, 0, 35, 35);
                            viewHolder.tv_follow_state.setCompoundDrawables(drawable1, null, null, null);
                            break;
                        case 2:
                            viewHolder.tv_follow_state.setText("已互粉");
                            Drawable drawable = context.getResources().getDrawable(R.drawable.hufeng);
                            viewHolder.tv_follow_state.setCompoundDrawablePadding(10);
                            drawable.setBounds(0, 0, 35, 35);
                            viewHolder.tv_follow_state.setCompoundDrawables(drawable, null, null, null);
                            break;
                    }
                    // The model is stored as the view's tag so the one shared listener can tell
                    // which user's button was tapped.
                    if(clickListener!=null){
                        viewHolder.tv_follow_state.setOnClickListener(clickListener);
                        viewHolder.tv_follow_state.setTag(viewModel);
                    }
                    // The button is selected only for non-zero isFollow values, so states 1 and 2
                    // share the selected state.
                    viewHolder.tv_follow_state.setSelected(viewModel.isFollow==0?false:true);
                }

                // Item clicks go through the inherited setOnItemClickListener with the adapter
                // position, which in sectioned mode still includes the title offsets.
                setOnItemClickListener(viewHolder, position);
            }



        }else{
        	// The title at position 0 reads 新加粉丝 only when unread users exist. The second title,
        	// and a lone title at position 0 when there is no unread section, read 全部粉丝.
        	if((unReadList != null && unReadList.size() > 0)&&(position <= 0)){
        		HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        		viewHolder.tv_follow_title.setText("新加粉丝");
        	}else{
        		HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        		viewHolder.tv_follow_title.setText("全部粉丝");
        	}
        	
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    	
        // Title rows and user rows use separate layouts, matching the two holder classes that
        // onBindViewHolder tells apart.
        if (viewType == VIEW_TYPE_HEADER)
            return new HeaderViewHolder(mInflater.inflate(R.layout.item_followlist_title_layout,null));
        else
            return new ViewHolder(mInflater.inflate(R.layout.item_followlist_user_layout,null));
    }


    /**
     * Caches the four views of a user row so that binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_username;
        public RoundedImageView iv_usericon;
        public TextView tv_des;
        public TextView tv_follow_state;

        public ViewHolder(View view) {
            super(view);
            iv_usericon= (RoundedImageView) view.findViewById(R.id.iv_usericon);
            tv_username= (TextView) view.findViewById(R.id.tv_username);
            tv_des= (TextView) view.findViewById(R.id.tv_des);
            tv_follow_state= (TextView) view.findViewById(R.id.tv_follow_state);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_follow_title;

        public HeaderViewHolder(View view) {
            super(view);
            tv_follow_title=(TextView) view.findViewById(R.id.tv_follow_title);

        }
    }
}
