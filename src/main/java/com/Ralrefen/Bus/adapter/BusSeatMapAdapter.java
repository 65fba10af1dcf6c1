/*
 * Draws a bus seat map as a RecyclerView with one item per seat column, and lets the user pick
 * seats on it. Binding a column inflates one cell per seat entry and chooses each cell's icon from
 * four sources: the selection map, the available list, the booked list with its gender, and the
 * deck type. Clicks compare the cell's current bitmap by reference with the shared icon fields to
 * toggle a seat. Each toggle updates selectedSeat and reports to the hosting BusSeatMapActivity
 * through dataExchange. The map lives in the adapter, so selections survive rebinds and recycling.
 */
package com.Ralrefen.Bus.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Bus.BusSeatMapActivity;
import com.Ralrefen.R;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSeatMapResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BusSeatMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag for seat-number messages; some calls use their own literal tags instead.
     */
    private static final String TAG = BusSeatMapAdapter.class.getSimpleName();
    /**
     * Used for inflation, resources and toasts, and cast to BusSeatMapActivity on clicks and in
     * dataExchange, so a context of any other type fails there with ClassCastException.
     */
    private Context context;
    /**
     * Holds only the cell most recently inflated in onBindViewHolder; each loop pass replaces it
     * before use.
     */
    private RelativeLayout relativeLayout;
    /**
     * Each element becomes one adapter item, so getItemCount is this list's size.
     */
    private List<GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.SeatLayoutBean.SeatColumnsBean> seatColumnsList;
    /**
     * Searched by containsSeatNo, which iterates without a null check, so this list must not be
     * null.
     */
    private ArrayList<GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.AvailableSeatsBean> availableSeats;
    /**
     * May be null, because both booked-seat helpers skip the search when it is.
     */
    private ArrayList<GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.BookedSeatsBean> bookedSeats;
    /**
     * The deck being drawn. "L" shows both seat cells (empty berth type) and matching sleepers;
     * any other value shows only cells whose berth type equals it.
     */
    private String seatType;
    /**
     * Decoded once per adapter and shared by every cell. Click handling identifies a cell's state
     * by comparing getBitmap() with these exact instances using ==, so icons must only ever be set
     * from these fields.
     */
    public Bitmap seatIcon, seatBookedIcon, seatSelect, seatFemale, seatBookedFemale, seatSelectFemale, sleeperIcon, sleeperSelect, sleeperBookedSelect, sleeperFemale, sleeperSelectFemale, sleeperBookedFemale;
    /**
     * Seat number to seat bean for the user's current picks; a number maps to at most one entry,
     * and keys are checked during binding to redraw selected seats.
     */
    private HashMap<String, GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.SeatLayoutBean.SeatColumnsBean.SeatsBean> selectedSeat = new HashMap<>();

    /**
     * The Object and List parameters are cast to ArrayList, so callers must pass ArrayList
     * instances (or null for bookedSeat); any other List type throws ClassCastException here.
     */
    public BusSeatMapAdapter(Context context, List<GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.SeatLayoutBean.SeatColumnsBean> seatColumnsList,
                             Object bookedSeat, List<GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.AvailableSeatsBean> availableSeats, String seatType) {
        this.context = context;
        this.seatColumnsList = seatColumnsList;
        this.availableSeats = (ArrayList<GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.AvailableSeatsBean>) availableSeats;
        this.bookedSeats = (ArrayList<GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.BookedSeatsBean>) bookedSeat;
        this.seatType = seatType;
        // Each decodeResource call creates a new Bitmap, so two adapters hold different instances
        // and their icons are never == to each other.
        seatIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_layout_screen_nor_avl);
        seatBookedIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_layout_screen_nor_bkd);
        seatSelect = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_layout_screen_nor_std);
        seatFemale = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_layout_screen_nor_lad_avl);
        seatBookedFemale = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_layout_screen_nor_lad_bkd);
        seatSelectFemale = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_layout_screen_nor_lad_std);
        sleeperIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_layout_screen_long_avl);
        sleeperSelect = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_layout_screen_long_std);
        sleeperBookedSelect = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_layout_screen_long_bkd);
        sleeperFemale = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_layout_screen_long_lad_avl);
        sleeperSelectFemale = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_layout_screen_long_lad_std);
        sleeperBookedFemale = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_layout_screen_long_lad_bkd);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_seat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Marks the holder recyclable, as its constructor already does; rebinding is safe because
        // the container is cleared right after.
        holder.setIsRecyclable(true);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A recycled holder still holds the previous column's cells; without this clear, cells
            // from two columns would stack in one row.
            viewHolder.seatItem.removeAllViews();
            // This reverses a copy of the column bean's list, so a rebind shows the same order. The
            // click listeners below look up seats by finalI in this same copy.
            final ArrayList<GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.SeatLayoutBean.SeatColumnsBean.SeatsBean> seatsArrayList = new ArrayList<>(seatColumnsList.get(position).getSeats());
            Collections.reverse(seatsArrayList);

            Log.d("SeatsArrayList", String.valueOf(seatsArrayList.size()));

            // Counts null entries so a column made entirely of nulls adds nothing. With entries
            // [seat, null, seat, null] the count is 2, not 4, so null spacer cells are still
            // added.
            int nullColumen = 0;

            for (int index = 0; index < seatsArrayList.size(); index++) {
                if (seatsArrayList.get(index) == null) {
                    nullColumen = nullColumen + 1;
                } else {
                    // Reads the berth type only for non-null entries, so nulls never reach
                    // getBerthType here.
                    if (!seatType.equalsIgnoreCase("L")) {
                        if (seatsArrayList.get(index).getBerthType().equalsIgnoreCase("")) {
                        }
                    }
                }
            }

            for (int i = 0; i < seatsArrayList.size(); i++) {

                // A fresh cell is inflated for every entry, including nulls, which use it as an
                // empty spacer.
                relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.seatrow_grid, null);
                if (seatsArrayList.get(i) != null) {
                {
                        // Captured so the click listener can find this seat in the reversed copy
                        // after the loop has moved on.
                        final int finalI = i;

                        final TextView seatNo = (TextView) relativeLayout.findViewById(R.id.item_text);
                        final TextView fare = (TextView) relativeLayout.findViewById(R.id.item_fare);
                        final ImageView imageItem = (ImageView) relativeLayout.findViewById(R.id.item_image);
                        // An empty berth type marks a normal seat; anything else is drawn with the
                        // sleeper icons below. A null berth type would throw here, before the null
                        // check in the else branch is reached.
                        if (seatsArrayList.get(i).getBerthType().equals("")) {
                            {
                                // Normal seats get text and an icon only on the "L" deck; on other
                                // decks the cell stays unfilled and is also never added.
                                if (seatType.equalsIgnoreCase("L")) {
                                    Log.d("Booked seat", seatsArrayList.get(i).getBerthType());
                                    seatNo.setText(seatsArrayList.get(i).getSeatNo());
                                    // Fare label is the Rs string resource followed by the fare
                                    // value as given, e.g. the resource text plus "450".
                                    fare.setText(context.getResources().getString(R.string.Rs) + seatsArrayList.get(i).getFare());

                                    // Order matters: selection wins over availability, so a picked
                                    // seat keeps its selected icon after a rebind even though it
                                    // is still in availableSeats.
                                    if (!selectedSeat.isEmpty()) {
                                        if (selectedSeat.containsKey(seatsArrayList.get(i).getSeatNo())) {
                                            imageItem.setImageBitmap(seatSelect);
                                        } else if (containsSeatNo(seatsArrayList.get(i).getSeatNo())) {
                                            imageItem.setImageBitmap(seatIcon);
                                        } else if (containsBookedSeatNo(seatsArrayList.get(i).getSeatNo(), imageItem)) {
                                            Log.d(TAG, "SelectedBookedSeats: " + seatsArrayList.get(i).getSeatNo());
                                        } else {
                                            Log.d(TAG, "Seat Number : " + seatsArrayList.get(i).getSeatNo());
                                            // Reached when the seat is neither selected, available
                                            // nor listed as booked, so it is drawn as booked.
                                            imageItem.setImageBitmap(seatBookedIcon);
                                        }
                                    } else {
                                        // Same chain as above without the selection check, since
                                        // an empty map can contain no keys.
                                        if (containsSeatNo(seatsArrayList.get(i).getSeatNo())) {
                                            imageItem.setImageBitmap(seatIcon);
                                        } else
                                            if (containsBookedSeatNo(seatsArrayList.get(i).getSeatNo(), imageItem)) {
                                                Log.d(TAG, "BookedSeats: " + seatsArrayList.get(i).getSeatNo());
                                            } else {
                                                imageItem.setImageBitmap(seatBookedIcon);
                                            }
                                    }
                                }
                            }
                        } else {
                            if (seatsArrayList.get(i).getBerthType() != null) {
                                // Sleepers are filled only when their berth type matches the deck,
                                // ignoring case; on the "U" deck an upper sleeper is filled, while
                                // a lower one is left blank.
                                if (seatsArrayList.get(i).getBerthType().equalsIgnoreCase(seatType) && seatsArrayList != null) {

                                    if (seatsArrayList.size() == 0) {

                                    } else {
                                        seatNo.setText(seatsArrayList.get(i).getSeatNo());
                                        fare.setText(context.getResources().getString(R.string.Rs) + seatsArrayList.get(i).getFare());

                                        if (!selectedSeat.isEmpty()) {
                                            if (selectedSeat.containsKey(seatsArrayList.get(i).getSeatNo())) {
                                                imageItem.setImageBitmap(sleeperSelect);
                                            } else if (containsSeatNo(seatsArrayList.get(i).getSeatNo())) {
                                                imageItem.setImageBitmap(sleeperIcon);
                                            } else if (containsBookedSleeperNo(seatsArrayList.get(i).getSeatNo(), imageItem)) {
                                                Log.d(TAG, "selectedSleeperBookedSeats: " + seatsArrayList.get(i).getSeatNo());
                                            } else {
                                                imageItem.setImageBitmap(sleeperBookedSelect);
                                            }
                                        } else {
                                            if (containsSeatNo(seatsArrayList.get(i).getSeatNo())) {
                                                imageItem.setImageBitmap(sleeperIcon);
                                            } else if (containsBookedSleeperNo(seatsArrayList.get(i).getSeatNo(), imageItem)) {
                                                Log.d(TAG, "sleeperBookedSeats: " + seatsArrayList.get(i).getSeatNo());
                                            } else {
                                                imageItem.setImageBitmap(sleeperBookedSelect);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The listener reads the current drawable rather than stored state, so the
                        // icon itself records whether the seat is free, picked or booked. Booked
                        // icons match none of the branches, and clicking them does nothing.
                        imageItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (imageItem.getDrawable() != null) {
                                    if (seatsArrayList.get(finalI) != null) {
                                        // Chooses the seat icon family or the sleeper icon family.
                                        // This must agree with the test used during binding, or no
                                        // branch will match.
                                        if (seatsArrayList.get(finalI).getBerthType().equals("")) {
                                            if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == seatIcon) {
                                                // A free seat can be picked only while the activity
                                                // reports fewer than 5 selected seats; at 5 or more
                                                // a toast is shown and nothing changes.
                                                if (((BusSeatMapActivity) context).getSeatSelectedSize() < 5) {
                                                    imageItem.setImageBitmap(seatSelect);
                                                    // The map is updated before dataExchange, so the
                                                    // activity receives the selection with this seat
                                                    // already included.
                                                    selectedSeat.put(seatsArrayList.get(finalI).getSeatNo(), seatsArrayList.get(finalI));
                                                    dataExchange(selectedSeat, seatsArrayList.get(finalI).getSeatNo());
                                                } else {
                                                    Toast.makeText(context, context.getResources().getString(R.string.select_bus), Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == seatSelect) {
                                                imageItem.setImageBitmap(seatIcon);
                                                // The containsKey guard means the activity is told
                                                // only about seats that were really in the map.
                                                if (selectedSeat.containsKey(seatsArrayList.get(finalI).getSeatNo())) {
                                                    selectedSeat.remove(seatsArrayList.get(finalI).getSeatNo());
                                                    dataExchange(selectedSeat, seatsArrayList.get(finalI).getSeatNo());
                                                }
                                            } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == seatFemale) {
                                                if (((BusSeatMapActivity) context).getSeatSelectedSize() < 5) {
                                                    imageItem.setImageBitmap(seatSelectFemale);
                                                    selectedSeat.put(seatsArrayList.get(finalI).getSeatNo(), seatsArrayList.get(finalI));
                                                    dataExchange(selectedSeat, seatsArrayList.get(finalI).getSeatNo());
                                                } else {
                                                    Toast.makeText(context, context.getResources().getString(R.string.select_bus), Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == seatSelectFemale) {
                                                imageItem.setImageBitmap(seatFemale);
                                                if (selectedSeat.containsKey(seatsArrayList.get(finalI).getSeatNo())) {
                                                    selectedSeat.remove(seatsArrayList.get(finalI).getSeatNo());
                                                    dataExchange(selectedSeat, seatsArrayList.get(finalI).getSeatNo());
                                                }
                                            }
                                        } else {
                                            // Sleeper branch mirroring the seat logic with the
                                            // long icons. It applies to every non-empty berth
                                            // type, so the icon alone decides the action.
                                            if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == sleeperIcon) {
                                                if (((BusSeatMapActivity) context).getSeatSelectedSize() < 5) {
                                                    imageItem.setImageBitmap(sleeperSelect);
                                                    selectedSeat.put(seatsArrayList.get(finalI).getSeatNo(), seatsArrayList.get(finalI));
                                                    dataExchange(selectedSeat, seatsArrayList.get(finalI).getSeatNo());
                                                } else {
                                                    Toast.makeText(context, context.getResources().getString(R.string.select_bus), Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == sleeperSelect) {
                                                imageItem.setImageBitmap(sleeperIcon);
                                                if (selectedSeat.containsKey(seatsArrayList.get(finalI).getSeatNo())) {
                                                    selectedSeat.remove(seatsArrayList.get(finalI).getSeatNo());
                                                    dataExchange(selectedSeat, seatsArrayList.get(finalI).getSeatNo());
                                                }
                                            } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == sleeperFemale) {
                                                // The shared 5-seat limit counts seats and sleepers
                                                // together, because the activity's count is not
                                                // split by type.
                                                if (((BusSeatMapActivity) context).getSeatSelectedSize() < 5) {
                                                    imageItem.setImageBitmap(sleeperSelectFemale);
                                                    selectedSeat.put(seatsArrayList.get(finalI).getSeatNo(), seatsArrayList.get(finalI));
                                                    dataExchange(selectedSeat, seatsArrayList.get(finalI).getSeatNo());
                                                } else {
                                                    Toast.makeText(context, context.getResources().getString(R.string.select_bus), Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (((BitmapDrawable) imageItem.getDrawable()).getBitmap() == sleeperSelectFemale) {
                                                // Unpicking a female sleeper restores sleeperFemale
                                                // rather than sleeperIcon, matching the icon the
                                                // seat had before it was picked.
                                                imageItem.setImageBitmap(sleeperFemale);
                                                if (selectedSeat.containsKey(seatsArrayList.get(finalI).getSeatNo())) {
                                                    selectedSeat.remove(seatsArrayList.get(finalI).getSeatNo());
                                                    dataExchange(selectedSeat, seatsArrayList.get(finalI).getSeatNo());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        // On the "L" deck every non-null cell is added, both seats and sleepers,
                        // unless the whole column is null. Unfilled cells are still added, keeping
                        // their layout defaults.
                        if (seatType.equalsIgnoreCase("L") && nullColumen != seatsArrayList.size()) {
                            viewHolder.seatItem.addView(relativeLayout);
                        }
                        // On the "U" deck only upper sleepers are added, so normal seats and lower
                        // sleepers leave no gap in this row. Mixed-case berth types like "u" also
                        // pass, because of equalsIgnoreCase.
                        if (seatType.equalsIgnoreCase("U") && nullColumen != seatsArrayList.size() && seatsArrayList.get(i).getBerthType().equalsIgnoreCase("U")) {
                            viewHolder.seatItem.addView(relativeLayout);
                        }
                    }
                } else {
                    Log.d("Check Seat Columen Null", String.valueOf(seatsArrayList.get(i)));

                    // A null entry becomes a blank spacer so seats keep their grid position; for
                    // example, the column [seat, null, seat] shows a gap between its two seats.
                    if (nullColumen != seatsArrayList.size()) {
                        relativeLayout.setVisibility(View.VISIBLE);
                        viewHolder.seatItem.addView(relativeLayout);
                    }
                }
            }
        }
    }

    /**
     * Linear search of availableSeats by exact, case-sensitive seat number; returns false for an
     * empty list and at the first match stops looking.
     */
    private boolean containsSeatNo(String no) {
        boolean flag = false;
        for (GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.AvailableSeatsBean seat : availableSeats) {
            // Skips null beans; a bean with a null seat number would throw here.
            if (seat != null && seat.getSeatNo().equals(no)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Returns true for the first booked entry whose seat number matches and sets the seat booked
     * icon from its gender. "M" or an empty gender gives the plain booked icon, "L" the female
     * one, and any other gender leaves the image unchanged while still returning true.
     */
    private boolean containsBookedSeatNo(String no, ImageView imageItem) {
        boolean flag = false;
        // A null booked list simply yields false, so the caller falls through to the plain booked
        // icon.
        if (bookedSeats != null) {
            for (GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.BookedSeatsBean bookedSeat : bookedSeats) {
                if (bookedSeat != null && bookedSeat.getSeatNo().equals(no)) {
                    Log.d("SeatNo", no);
                    flag = true;
                    // A null gender on a matching entry throws here; only the seat number is
                    // null-guarded.
                    if (bookedSeat.getGender().equals("M") || bookedSeat.getGender().equals("")) {
                        imageItem.setImageBitmap(seatBookedIcon);
                    } else if (bookedSeat.getGender().equals("L")) {
                        imageItem.setImageBitmap(seatBookedFemale);
                    }
                    break;
                }
            }
        }

        return flag;
    }

    /**
     * Same lookup as containsBookedSeatNo, but sets the long sleeper icons. These include
     * sleeperBookedSelect, which the binding code also uses as the plain booked sleeper icon.
     */
    private boolean containsBookedSleeperNo(String no, ImageView imageView) {
        boolean flag = false;
        if (bookedSeats != null) {
            for (GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.BookedSeatsBean bookedSeat : bookedSeats) {
                if (bookedSeat != null && bookedSeat.getSeatNo().equals(no)) {
                    Log.d("SeatNo", no);
                    flag = true;
                    if (bookedSeat.getGender().equals("M") || bookedSeat.getGender().equals("")) {
                        imageView.setImageBitmap(sleeperBookedSelect);
                    } else if (bookedSeat.getGender().equals("L")) {
                        imageView.setImageBitmap(sleeperBookedFemale);
                    }
                    break;
                }
            }
        }

        return flag;
    }

    @Override
    public int getItemCount() {
        // One adapter item per seat column; an empty list shows nothing.
        return seatColumnsList.size();
    }

    /**
     * Holds the row container that each bind clears and refills with seat cells.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout seatItem;

        public ViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(true);
            // The cast requires the seatItem view in item_seat to be a LinearLayout.
            seatItem = (LinearLayout) itemView.findViewById(R.id.seatItem);
        }
    }

    /**
     * Forwards the live selection map and the seat just toggled to the activity after each pick or
     * unpick. The seat number alone does not say which, so the activity must check whether it is
     * still a key in the map.
     */
    private void dataExchange(HashMap<String, GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.SeatLayoutBean.SeatColumnsBean.SeatsBean> selectedSeat, String selectedSeatNo) {
        ((BusSeatMapActivity) context).exchangeData(selectedSeat, selectedSeatNo);
    }
}
