/*
 * Renders a list of chat messages as rows. Each row inflates one layout that holds both a left and
 * a right bubble, and binding hides the bubble the message does not use. Items come from the base
 * adapter's list, which the chat screen replaces whenever messages arrive.
 */
package vip.lddsc.ldd.kefu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;

public class ChatAdapter extends BaseAdapter<ChatAdapter.ViewHolder,ChatContentBean> {
    public ChatAdapter(Context context){
        super(context,null,null);
        this.context=context;
    }
    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kefu_chat_content,parent,false);
        return new ChatAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChatAdapter.ViewHolder holder, final int position) {
        // Rows are never recycled because binding only ever hides a bubble and never makes one
        // visible again, so a reused holder would keep a bubble hidden from an earlier message.
        holder.setIsRecyclable(false);
        ChatContentBean bean=getItemAt(position);
        // A sender value of 1 shows the left bubble; every other value, including the 0 the chat
        // screen sends, shows the right one.
        if(bean.who==1){
            holder.chatboxRight.setVisibility(View.GONE);
            holder.tvTextLeft.setText(bean.text);
        }else{
            holder.chatboxLeft.setVisibility(View.GONE);
            holder.tvTextRight.setText(bean.text);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_chat_text)
        TextView tvTextLeft;
        @BindView(R.id.right_chat_text)
        TextView tvTextRight;

        @BindView(R.id.chatbox_left)
        LinearLayout chatboxLeft;
        @BindView(R.id.chatbox_right)
        LinearLayout chatboxRight;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
