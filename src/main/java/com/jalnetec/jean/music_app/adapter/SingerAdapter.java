/*
 * Shows SingerBeen entries as rows with the singer's name and image from the singer row layout,
 * and reports taps with the tag "singer". RecyclerView builds one MyHolder per row, finding its
 * views once, and rebinds holders as rows are recycled. It matches MainActivitySingerAdapter apart
 * from the layout.
 */
package com.jalnetec.jean.music_app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnetec.jean.music_app.R;
import com.jalnetec.jean.music_app.listener.MyClickListner;
import com.jalnetec.jean.music_app.model.SingerBeen;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SingerAdapter extends RecyclerView.Adapter<SingerAdapter.MyHolder> {
    private Context context;
    MyClickListner myClickListner;
    ArrayList<SingerBeen> beenArrayList;

    public SingerAdapter(Context context,MyClickListner myClickListner, ArrayList<SingerBeen> beenArrayList) {
        this.context = context;
        this.myClickListner=myClickListner;
        this.beenArrayList = beenArrayList;
    }

    @NonNull
    @Override
    public SingerAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Passing the parent without attaching gives the row correct layout params while
        // RecyclerView attaches it later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singer_adapter_row, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingerAdapter.MyHolder myHolder, int position) {

        myHolder.songTypeTV.setText(beenArrayList.get(position).getSinger_name());

        // Glide fills the ImageView in the background and replaces any earlier load on this view
        // when the holder is reused.
        Glide.with(context)
                .load(beenArrayList.get(position).getImage_url())
                .into(myHolder.imageView);

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index sent is the position this row was bound at, so the listener can find
                // the singer in its own list.
                myClickListner.myClickListner(position,"singer");
            }
        });

    }

    @Override
    public int getItemCount() {
        // Requires the list given to the constructor to be non-null.
        return beenArrayList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView songTypeTV;
        ImageView imageView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            songTypeTV=itemView.findViewById(R.id.songTypeTV);
            imageView=itemView.findViewById(R.id.imageView);

        }
    }
}
