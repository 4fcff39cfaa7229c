/*
 * Shows a list of HomeBeen entries as rows, each with a song-type label and an image, and passes
 * taps to a MyClickListner. RecyclerView calls onCreateViewHolder to inflate a row and cache its
 * views in MyHolder, then calls onBindViewHolder to fill a holder for a position, reusing holders
 * as rows scroll. The list is kept by reference, so the caller must call a notify method after
 * changing it.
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
import com.jalnetec.jean.music_app.model.HomeBeen;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyHolder> {
    private Context context;
    MyClickListner myClickListner;
    ArrayList<HomeBeen> beenArrayList;

    public HomeAdapter(Context context,MyClickListner myClickListner, ArrayList<HomeBeen> beenArrayList) {
        this.context = context;
        this.myClickListner=myClickListner;
        this.beenArrayList = beenArrayList;
    }

    @NonNull
    @Override
    public HomeAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // With attachToRoot false the row takes the parent's layout params, but RecyclerView adds
        // the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_row, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapter.MyHolder myHolder, int position) {

        myHolder.songTypeTV.setText(beenArrayList.get(position).getSongType());

        // Glide loads the image in the background and sets it when it is ready; rebinding this
        // recycled ImageView replaces its earlier request.
        Glide.with(context)
                .load(beenArrayList.get(position).getImage())
                .into(myHolder.imageView);

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position this row was bound at, with the tag "song_category", so one
                // listener can serve several lists.
                myClickListner.myClickListner(position,"song_category");
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, or this call fails.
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
