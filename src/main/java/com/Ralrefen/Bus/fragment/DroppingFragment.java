/*
 * Shows the dropping points it is given as a grid with the requested number of columns. A tapped
 * point is passed to the host activity through OnListFragmentInteractionListener.
 */
package com.Ralrefen.Bus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Ralrefen.Bus.adapter.MyDroppingRecyclerViewAdapter;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSeatMapResponseBean;

import java.io.Serializable;

/**
 * The bus's dropping points, in a list the host hears the user's choice from.
 */
public class DroppingFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_POINTS = "points";

    private OnListFragmentInteractionListener listener;

    /**
     * Keeps the column count and points in the arguments bundle, which survives recreation of the
     * fragment; onCreateView reads them back.
     */
    public static Fragment newInstance(int columnCount, Serializable points) {
        DroppingFragment fragment = new DroppingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putSerializable(ARG_POINTS, points);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity has to implement the listener, or this cast throws ClassCastException
        // when the fragment attaches.
        listener = (OnListFragmentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // Passing 1 as the column count gives a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), getArguments().getInt(ARG_COLUMN_COUNT)));
        recyclerView.setAdapter(new MyDroppingRecyclerViewAdapter(getContext(), getArguments().getSerializable(ARG_POINTS), listener));
        return recyclerView;
    }

    /**
     * Implemented by the host activity, which is told the dropping point the user chose.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(GetSeatMapResponseBean.SeatMapOutputBean.DroppingPointsBean item);
    }
}
