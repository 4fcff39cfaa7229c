package com.jalnetec.jean.music_app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnetec.jean.jcplayer.model.JcAudio;
import com.jalnetec.jean.music_app.AudioAdapter;
import com.jalnetec.jean.music_app.R;
import com.jalnetec.jean.music_app.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying loaded {@link JcAudio} items inside a RecyclerView.
 */
public class MyAudioAdapter extends RecyclerView.Adapter<MyAudioAdapter.AudioAdapterViewHolder> {
    /**
     * The log tag is taken from AudioAdapter, not this class, so log filtering must use that name.
     */
    private static final String TAG = AudioAdapter.class.getSimpleName();

    public List<JcAudio> jcAudioList;

    // will store on progress playing item adapter position and percentage of song completed
    private SparseArray<Float> progressMap = new SparseArray<>();
    /**
     * May be null; both click handlers check it before calling.
     */
    OnItemClickListener mListener;

    public MyAudioAdapter(List<JcAudio> jcAudioList, OnItemClickListener mListener) {
        this.jcAudioList = jcAudioList;
        this.mListener = mListener;
        // Stable ids let RecyclerView keep rows across notify calls; getItemId supplies an
        // id for each entry.
        setHasStableIds(true);
    }

    @Override
    public AudioAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item, parent, false);
        return new AudioAdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AudioAdapterViewHolder vh, final int position) {
        // Row numbers are one-based: position 0 shows as "1    title".
        vh.audioTitle.setText(position + 1 + "    " + jcAudioList.get(position).getTitle());

        // The row view carries its JcAudio as a tag so code holding only the view can find the
        // item.
        vh.itemView.setTag(jcAudioList.get(position));

        // Rows with no stored progress get 0.0f, which gives an empty bar and a full anti-bar.
        applyProgressPercentage(vh, progressMap.get(position, 0.0f));

        vh.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onSongItemDeleteClicked(position);
                }
            }
        });

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onItemClick(position,jcAudioList);
                }
            }
        });


    }

    /**
     * Used on onBindViewHolder to apply progress percentage to item and anti percentage to anti item
     *
     * @param vh         AudioAdapterViewHolder
     * @param percentage from 0.0f to 1.0f
     */
    private void applyProgressPercentage(AudioAdapterViewHolder vh, float percentage) {
        // The two weights always add up to 1.0, so the bar fills in proportion to the percentage.
        // For example, 0.25 gives weights 0.25 and 0.75.
        Log.d(TAG, "applyProgressPercentage() with percentage = " + percentage);
        // The casts require both progress views to sit directly inside a LinearLayout.
        LinearLayout.LayoutParams progressLayoutParams = (LinearLayout.LayoutParams) vh.viewProgress.getLayoutParams();
        LinearLayout.LayoutParams antiProgressLayoutParams = (LinearLayout.LayoutParams) vh.viewAntiProgress.getLayoutParams();
        progressLayoutParams.weight = percentage;
        vh.viewProgress.setLayoutParams(progressLayoutParams);
        antiProgressLayoutParams.weight = 1.0f - percentage;
        vh.viewAntiProgress.setLayoutParams(antiProgressLayoutParams);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return jcAudioList == null ? 0 : jcAudioList.size();
    }

    /**
     * Stores the progress of the given JcAudio and refreshes the affected items,
     * dropping progress kept for any other item.
     *
     * @param jcAudio  current playing jcAudio
     * @param progress progress of the playing item
     */
    public void updateProgress(JcAudio jcAudio, float progress) {
        // indexOf uses JcAudio.equals; if the item is not in the list the position is -1, and
        // progress is stored under that key.
        int position = jcAudioList.indexOf(jcAudio);

        Log.d(TAG, "Progress = " + progress);

        progressMap.put(position, progress);

        // Progress for any other key is cleared so that only the playing row shows a bar, and
        // those rows are redrawn as empty.
        if (progressMap.size() > 1) {
            for (int i = 0; i < progressMap.size(); i++) {
                if (progressMap.keyAt(i) != position) {
                    Log.d(TAG, "KeyAt(" + i + ") = " + progressMap.keyAt(i));
                    notifyItemChanged(progressMap.keyAt(i));
                    progressMap.delete(progressMap.keyAt(i));
                }
            }
        }
        // Redraws the playing row so it shows the newly stored progress.
        notifyItemChanged(position);
    }

    /**
     * Keys in progressMap stay as they are, so stored progress keeps applying to the same
     * positions in the new list.
     */
    public void updateList(ArrayList<JcAudio> jcAudioList){
        this.jcAudioList = jcAudioList;
        notifyDataSetChanged();
    }

    class AudioAdapterViewHolder extends RecyclerView.ViewHolder {


        private TextView audioTitle,btnDelete;

        // Progress View
        private View viewProgress, viewAntiProgress;

        public AudioAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            audioTitle = itemView.findViewById(R.id.audio_title);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            viewProgress = itemView.findViewById(R.id.song_progress_view);
            viewAntiProgress = itemView.findViewById(R.id.song_anti_progress_view);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id follows the entry, not its position, so it stays when earlier items are removed.
        return System.identityHashCode(jcAudioList.get(position));
    }
}
