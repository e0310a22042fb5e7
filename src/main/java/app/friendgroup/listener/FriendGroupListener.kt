/*
 * Click and long-click callbacks for a friend-group feed; each receives the tapped View and the
 * related post, comment or praise item, which is nullable in all of them except the comment
 * argument of onCommentClick.
 */
package app.friendgroup.listener

import android.view.View
import com.welvozo.lanma.bean.FriendGroupComment
import com.welvozo.lanma.bean.FriendGroupInfo
import com.welvozo.lanma.bean.FriendGroupPraise

interface FriendGroupListener {
    /**
     * Header, content and share clicks have empty default bodies, so implementers may skip them;
     * every other callback must be overridden.
     */
    public fun onHeaderClick(v:View,info: FriendGroupInfo?){}
    public fun onImageClick(v:View,item: FriendGroupInfo?)
    public fun onContentClick(v:View,info: FriendGroupInfo?){}
    //点赞
    public fun onLikeClick(v:View,item:FriendGroupInfo?)
    //评论
    public fun onCommentItemClick(v:View,item: FriendGroupComment?)
    //更多操作
    public fun onMoreClick(v:View,type:Int,item: FriendGroupInfo?)
    //评论
    public  fun onCommentClick(v:View,item: FriendGroupInfo?,comment: FriendGroupComment)
    //编辑记录
    public fun onEditClick(v:View,item:FriendGroupInfo?)
    //删除记录
    public fun onDeleteClick(v:View,item:FriendGroupInfo?)
    //点赞的人
    public fun onPraiseItemClick(v:View,item:FriendGroupPraise?)
    public fun onCommentItemLongClick(v:View,item: FriendGroupComment?)
    public fun onShareClick(v:View,info: FriendGroupInfo?){}

}
