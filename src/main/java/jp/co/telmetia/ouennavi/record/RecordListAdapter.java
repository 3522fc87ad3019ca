/*
 * Flattens a location-keyed map of rows into a flat RecyclerView list: for each location a header,
 * then its rows, then one footer at the end. init walks the map in key order and, when the saved
 * sort type is TIME, sorts each row list in place. It records the view type of every position, and
 * keeps location and row lookups keyed by position for binding. Clicking a content row opens a
 * record detail screen for that row's runner, choosing the screen from the race context.
 */
package jp.co.telmetia.ouennavi.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import jp.co.telmetia.ouennavi.databinding.CardRecordEndBinding;
import jp.co.telmetia.ouennavi.databinding.CardRecordListContentBinding;
import jp.co.telmetia.ouennavi.databinding.CardRecordListLocationBinding;
import jp.co.telmetia.ouennavi.entity.lambda.v1.KmlRaceDetail;
import jp.co.telmetia.ouennavi.race.RaceContext;
import jp.co.telmetia.ouennavi.util.SharedPreferencesUtil;

public class RecordListAdapter
        extends RecyclerView.Adapter<RecordListAdapter.ViewHolder> {

    private static final String TAG = "RecordListAdapter";

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_CONTENT = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Indexed by adapter position; after init its size equals itemCount.
     */
    List<Integer> viewTypes = new ArrayList<Integer>();
    int itemCount = 0;

    /**
     * Keyed by adapter position: headers in locationMap, rows in recordListRowMap. init resets
     * viewTypes and itemCount but not these maps; it overwrites the entry at each position it
     * reaches.
     */
    Map<Integer, KmlRaceDetail.Location> locationMap = new HashMap<Integer, KmlRaceDetail.Location>();
    Map<Integer, RecordListRow> recordListRowMap = new HashMap<Integer, RecordListRow>();

    private Context mContext;
    private RaceContext mRaceContext;

    private TreeMap<KmlRaceDetail.Location, List<RecordListRow>> recordsByLocation;

    public RecordListAdapter(TreeMap<KmlRaceDetail.Location, List<RecordListRow>> recordsByLocation, Context context, RaceContext raceContext) {
        this.recordsByLocation = recordsByLocation;
        mContext = context;
        mRaceContext = raceContext;
        init();
    }
    public void init(){

        // key follows the adapter position. For {5km:[A,B], 10km:[]} the positions are 0 header
        // 5km, 1 A, 2 B, 3 header 10km, 4 footer, and itemCount is 5.
        int key = 0;
        itemCount = 0;
        viewTypes.clear();
        for (Map.Entry<KmlRaceDetail.Location, List<RecordListRow>> entry : recordsByLocation.entrySet()) {
            KmlRaceDetail.Location location = entry.getKey();
            List<RecordListRow> rows = entry.getValue();
            // Sorts the lists held by the activity's map, so the activity's lists are reordered
            // too.
            if (SharedPreferencesUtil.getRecordListSortType(mContext) == SharedPreferencesUtil.RecordListSortType.TIME) {
                Collections.sort(rows, SORT_BY_TIME_COMPARATOR);
            }


            locationMap.put(key, location);
            itemCount++;
            viewTypes.add(VIEW_TYPE_HEADER);

            for(RecordListRow row : rows){
                Log.d(TAG, row.getTime());
                key++;
                recordListRowMap.put(key, row);
                viewTypes.add(VIEW_TYPE_CONTENT);
                itemCount++;
            }
            key++;
        }
        // add footer
        itemCount++;
        viewTypes.add(VIEW_TYPE_FOOTER);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    @NonNull
    @Override
    public RecordListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than header or footer is inflated as a content row.
        if(viewType == VIEW_TYPE_HEADER) {
            CardRecordListLocationBinding binding = CardRecordListLocationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new LocationViewHolder(binding);
        }else if(viewType == VIEW_TYPE_FOOTER) {
            CardRecordEndBinding binding = CardRecordEndBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EndViewHolder(binding);
        }else{
            CardRecordListContentBinding binding = CardRecordListContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ContentViewHolder(binding, mContext, mRaceContext);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecordListAdapter.ViewHolder holder, int position) {

        if(holder.getItemViewType() == VIEW_TYPE_HEADER){
            ((LocationViewHolder) holder).setItem(locationMap.get(position));
        }else if(holder.getItemViewType() == VIEW_TYPE_FOOTER){
            // フッターにはバインドする内容が無い
        }else {
            ((ContentViewHolder) holder).setItem(recordListRowMap.get(position));
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LocationViewHolder
            extends ViewHolder {

        TextView locationName;

        public LocationViewHolder(CardRecordListLocationBinding binding) {
            super(binding.getRoot());
            locationName = binding.locationName;
        }

        public void setItem(KmlRaceDetail.Location location) {
            locationName.setText(location.getRoundName());
        }
    }

    public static class ContentViewHolder
            extends ViewHolder {

        private CardRecordListContentBinding binding;
        private Context mContext;
        private RaceContext mRaceContext;
        private String runnerId;

        public ContentViewHolder(CardRecordListContentBinding binding, Context context, RaceContext raceContext) {
            super(binding.getRoot());
            mContext = context;
            mRaceContext = raceContext;
            this.binding = binding;

            // The listener is set once per holder and reads runnerId when clicked, so it always
            // opens the runner bound most recently.
            binding.recordListContent.setOnClickListener(view -> goDetail());
        }
        public void goDetail() {
            // Both screens receive the runner through the "runner_id" extra.
            if (mRaceContext.isRunnersUpdate()) {
                Intent intent = new Intent(mContext, RunnersUpdateRecordDetailActivity.class);
                intent.putExtra("runner_id", runnerId);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, RecordDetailActivity.class);
                intent.putExtra("runner_id", runnerId);
                mContext.startActivity(intent);
            }
        }

        public void setItem(RecordListRow row) {
            this.runnerId = row.getRunnerId();
            binding.runnerIcon.setName(row.getName());
            binding.runnerName.setText(row.getName());
            binding.time.setText(row.getTime());
            // Both colors are set because holders are reused; without the black branch, a reused
            // holder would keep the red of an earlier predicted time.
            if(row.isAccent()){
                binding.time.setTextColor(Color.RED);
            }else{
                binding.time.setTextColor(Color.BLACK);
            }
        }


    }

    public static class EndViewHolder
            extends ViewHolder {

        public EndViewHolder(CardRecordEndBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Parses both times as HH:mm:ss and puts strings that cannot be parsed, such as blank times,
     * after all parseable ones; two unparseable strings compare equal. Parsing reads from the
     * start of the string, so text after the time does not stop a match. For example, "08:59:00"
     * sorts before "09:05:10", and "" sorts after both. Both times are read in the same zone, so
     * only their relative order matters.
     */
    static final Comparator<RecordListRow> SORT_BY_TIME_COMPARATOR = new Comparator<RecordListRow>() {
        @Override
        public int compare(RecordListRow a, RecordListRow b) {
            String timeA = a.getTime();
            String timeB = b.getTime();
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("JST"));
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
            fmt.setCalendar(calendar);
            Date dateA = null;
            Date dateB = null;

            boolean invalidA = false;
            boolean invalidB = false;
            try {
                dateA = fmt.parse(timeA);
            } catch (ParseException e) {
                invalidA = true;
            }
            try {
                dateB = fmt.parse(timeB);
            } catch (ParseException e) {
                invalidB = true;
            }
            if (invalidA && invalidB) {
                return 0;
            } else if (invalidA) {
                return 1;
            } else if (invalidB) {
                return -1;
            } else if (dateA.getTime() < dateB.getTime()) {
                return -1;
            } else if (dateA.getTime() > dateB.getTime()) {
                return 1;
            } else {
                return 0;
            }
        }
    };

}
