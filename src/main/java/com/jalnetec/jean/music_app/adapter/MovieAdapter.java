/*
 * Shows MovieBeen entries as rows with the movie name and image and passes taps to a
 * MyClickListner with the tag "movie". RecyclerView inflates a row and caches its views in
 * MyHolder, then binds holders to positions as they scroll into view. The list is held as passed
 * in, so any change to it must be followed by a notify call.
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
import com.jalnetec.jean.music_app.model.MovieBeen;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MyHolder> {
    private Context context;
    MyClickListner myClickListner;
    ArrayList<MovieBeen> beenArrayList;

    public MovieAdapter(Context context, MyClickListner myClickListner, ArrayList<MovieBeen> beenArrayList) {
        this.context = context;
        this.myClickListner=myClickListner;
        this.beenArrayList = beenArrayList;
    }

    @NonNull
    @Override
    public MovieAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_adapter_row, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieAdapter.MyHolder myHolder, int position) {

        // The movie name is shown in the view with id songTypeTV, because the row layouts share
        // that label id.
        myHolder.songTypeTV.setText(beenArrayList.get(position).getMovie_name());

        // Each bind starts a new Glide load; a recycled holder drops the image request it had for
        // its earlier row.
        Glide.with(context)
                .load(beenArrayList.get(position).getImage_url())
                .into(myHolder.imageView);

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index sent is the position at bind time, which the listener uses to look up
                // the tapped movie.
                myClickListner.myClickListner(position,"movie");
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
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
