/*
 * Shows a list of strings from the intent's bundle, marks one row and reports the tapped row's
 * index. startListSelection keeps the caller's listener in a static field rather than in the
 * intent, and onSelect uses it once and then clears it. onCreate reads the bundle and wires the
 * back button to finish without answering. It then gives the RecyclerView an inner adapter that
 * reads the activity's items and selectedIndex.
 */
package com.tencent.qcloud.tuikit.timcommon.component.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.databinding.CoreSelectItemLayoutBinding;
import com.tencent.qcloud.tuikit.timcommon.databinding.TuicoreSelectionActivityBinding;

import java.util.ArrayList;

/**
 * Lets the user pick one row of a list. The bundle gives the "title", the rows ("list") and the
 * row marked at first ("default_select_item_index"); tapping a row hands its index to the
 * listener and closes the screen.
 */
public class SelectionActivity extends BaseLightActivity {
    /**
     * Static so the newly created activity can reach the listener passed by its starter. It holds
     * one listener at a time, so a second startListSelection before a pick replaces the first.
     */
    private static OnResultReturnListener sOnResultReturnListener;

    private TuicoreSelectionActivityBinding binding;
    private ArrayList<String> items = new ArrayList<>();
    private int selectedIndex;

    public static void startListSelection(Context context, Bundle bundle, OnResultReturnListener listener) {
        Intent intent = new Intent(context, SelectionActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // The field is read only when a row is tapped, not in onCreate, so it only has to be set
        // before the user picks.
        sOnResultReturnListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TuicoreSelectionActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle bundle = getIntent().getExtras();
        ArrayList<String> list = bundle.getStringArrayList("list");
        // Without a "list" extra the list stays empty and no rows show.
        if (list != null) {
            items = list;
        }
        // getInt gives 0 when the key is missing, so the first row is marked by default; an index
        // outside the list marks no row.
        selectedIndex = bundle.getInt("default_select_item_index");
        binding.editTitleBar.setTitle(bundle.getString("title"), ITitleBarLayout.Position.MIDDLE);
        binding.editTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.selectList.setLayoutManager(new LinearLayoutManager(this));
        binding.selectList.setAdapter(new SelectAdapter());
    }

    /**
     * Clearing the listener after the first call means a second tap before the screen closes only
     * finishes again and does not answer twice.
     */
    private void onSelect(int index) {
        if (sOnResultReturnListener != null) {
            sOnResultReturnListener.onReturn(index);
            sOnResultReturnListener = null;
        }
        finish();
    }

    private class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(CoreSelectItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.itemBinding.name.setText(items.get(position));
            holder.itemBinding.selectedIcon.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the holder's position at tap time instead of capturing the bound
                    // position.
                    onSelect(holder.getBindingAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final CoreSelectItemLayoutBinding itemBinding;

            ViewHolder(CoreSelectItemLayoutBinding itemBinding) {
                super(itemBinding.getRoot());
                this.itemBinding = itemBinding;
            }
        }
    }

    public interface OnResultReturnListener {
        void onReturn(Object res);
    }
}
