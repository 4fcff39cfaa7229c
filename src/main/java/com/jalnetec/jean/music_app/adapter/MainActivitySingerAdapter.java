/*
 * Shows SingerBeen entries as rows with the singer's name and image, using the main-activity
 * singer row layout, and passes taps to a MyClickListner. RecyclerView creates one MyHolder for
 * each row it needs, looking up the two views once, and refills recycled holders through
 * onBindViewHolder. The code matches SingerAdapter except for the layout it inflates.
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

public class MainActivitySingerAdapter extends RecyclerView.Adapter<MainActivitySingerAdapter.MyHolder> {
    private Context context;
    MyClickListner myClickListner;
    ArrayList<SingerBeen> beenArrayList;

    public MainActivitySingerAdapter(Context context, MyClickListner myClickListner, ArrayList<SingerBeen> beenArrayList) {
        this.context = context;
        this.myClickListner=myClickListner;
        this.beenArrayList = beenArrayList;
    }

    @NonNull
    @Override
    public MainActivitySingerAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // The row is not attached here; RecyclerView attaches it when it places the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_activity_singer_adapter_row, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainActivitySingerAdapter.MyHolder myHolder, int position) {

        // The name goes into the view with id songTypeTV, the same label id the other row layouts
        // use.
        myHolder.songTypeTV.setText(beenArrayList.get(position).getSinger_name());

        Glide.with(context)
                .load(beenArrayList.get(position).getImage_url())
                .into(myHolder.imageView);

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag "singer" is the same one SingerAdapter sends, so the listener cannot
                // tell these two lists apart by tag alone.
                myClickListner.myClickListner(position,"singer");
            }
        });

    }

    @Override
    public int getItemCount() {
        // Fails if the list given to the constructor was null.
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
