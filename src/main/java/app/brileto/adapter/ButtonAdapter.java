/*
 * Shows ButtonTheme entries as icon tiles in a RecyclerView and forwards each tap to the
 * OnButtonClickListener given at construction. The adapter keeps the caller's list object itself,
 * not a copy, and reads its size and entries on each count and bind.
 */
package app.brileto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.ButtonTheme;
import sparking.mobile.location.lions.llc.R;

public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.ButtonHolder> {
    ArrayList<ButtonTheme> buttons;
    Context context;
    OnButtonClickListener listener;

    public class ButtonHolder extends RecyclerView.ViewHolder {
        ImageView iconView;

        public ButtonHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.iv_btn);
        }
    }

    public interface OnButtonClickListener {
        /**
         * Gets the tapped position and the whole list instead of the item, so the receiver indexes
         * the list itself.
         */
        void onButtonClick(Context context, int position, ArrayList<ButtonTheme> buttons);
    }

    public ButtonAdapter(Context context, ArrayList<ButtonTheme> buttons, OnButtonClickListener onButtonClickListener) {
        this.context = context;
        this.buttons = buttons;
        this.listener = onButtonClickListener;
    }

    @Override
    public int getItemCount() {
        return this.buttons.size();
    }

    @Override
    public void onBindViewHolder(ButtonHolder buttonHolder, final int position) {
        buttonHolder.iconView.setImageResource(this.buttons.get(position).getIconResId());
        buttonHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onButtonClick(context, position, buttons);
            }
        });
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so layout_ attributes on the layout's root are not resolved
        // against the RecyclerView.
        return new ButtonHolder(LayoutInflater.from(this.context).inflate(R.layout.btns, null, false));
    }
}
