/*
 * Fragment for one pager tab that shows a vertical list of item titles read through DBAdapter.
 * onCreateView only builds the RecyclerView. onResume opens the database, picks the favourites
 * query or a subject query, closes the database and installs a new adapter. subject turns a tab
 * key into a DBAdapter subject constant. The nested adapter binds each Sh_Flower's title and
 * starts ReadActivity with that item's id.
 */
package ir.norrera.bookm27;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.norrera.extera.CustomTxtView;
import ir.norrera.extera.DBAdapter;
import ir.norrera.extera.Sh_Flower;

import java.util.List;

/**
 * One section tab: lists the rows of the subject named by the "FRG" argument, or the favourites
 * for "FAV". The list is read again on every resume, so an item marked on the reading screen shows
 * at once.
 */
public class ListFragment extends Fragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view is the RecyclerView itself, so the inflated view is cast and
        // returned directly.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The database is open only for the one query and is closed before the list is shown.
        DBAdapter db = new DBAdapter(getActivity());
        db.open();
        String frg = getArguments().getString("FRG");
        // The literal is compared against frg, so only the exact key "FAV" selects favourites.
        // Every other key goes through subject.
        List<Sh_Flower> itms = "FAV".equals(frg) ? db.getFavItms() : db.getAllItms(subject(frg));
        db.close();
        recyclerView.setAdapter(new SimpleStringRecyclerViewAdapter(getActivity(), itms));
    }

    /**
     * Maps tab keys such as "TREE" or "FLOW3" to their DBAdapter subject constants. Any key not
     * listed gives null.
     */
    private static String subject(String frg) {
        switch (frg) {
            case "TREE":
                return DBAdapter.SUB_TREE;
            case "FLOWER":
                return DBAdapter.SUB_FLOWER;
            case "FLOW1":
                return DBAdapter.SUB_FLOW1;
            case "FLOW2":
                return DBAdapter.SUB_FLOW2;
            case "FLOW3":
                return DBAdapter.SUB_FLOW3;
            case "FLOW4":
                return DBAdapter.SUB_FLOW4;
            case "FLOW5":
                return DBAdapter.SUB_FLOW5;
            case "FLOW6":
                return DBAdapter.SUB_FLOW6;
            case "FLOW7":
                return DBAdapter.SUB_FLOW7;
            case "FLOW8":
                return DBAdapter.SUB_FLOW8;
            default:
                return null;
        }
    }

    /**
     * Shows each item's title; a tap opens the item on the reading screen.
     */
    public static class SimpleStringRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {

        /**
         * This is the fragment's activity, and it is used to start ReadActivity from a row tap.
         */
        private final Context context;
        private final List<Sh_Flower> itms;

        public static class ViewHolder extends RecyclerView.ViewHolder {
            final CustomTxtView txt_title;

            ViewHolder(View view) {
                super(view);
                txt_title = view.findViewById(R.id.txt_title);
            }
        }

        public SimpleStringRecyclerViewAdapter(Context context, List<Sh_Flower> itms) {
            this.context = context;
            this.itms = itms;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Held final so that the click listener opens this row's item even though the holder
            // is reused for other positions.
            final Sh_Flower itm = itms.get(position);
            holder.txt_title.setText(itm.getTitle());
            holder.txt_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ReadActivity.class);
                    // ReadActivity reads this extra, and it falls back to 0 when the extra is
                    // absent.
                    intent.putExtra(MainActivity.EXTRA_ID, itm.getId());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return itms.size();
        }
    }
}
