/*
 * Maps RecyclerView's flat positions onto sections. Subclasses give the section count, each
 * section's row count and two bind methods, and the adapter walks the sections to decide whether a
 * position is a header or a row. Every section takes a header row, even with no items. Each lookup
 * walks from section 0.
 */
package com.renlania.hindishayariimages.version13.adapters;

import android.support.v7.widget.RecyclerView;

/**
 * Lists each section as one header row followed by the rows of that section.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Negative view types; a subclass's onCreateViewHolder tells headers from rows by these two
     * values.
     */
    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // One row for the header plus the section's rows: sections of 2 and 0 rows give 3 + 1
            // = 4.
            count += 1 + getItemCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A relative position of -1 marks a header.
        return sectionAndRelativePosition(position)[1] < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] sectionAndRelative = sectionAndRelativePosition(position);
        if (sectionAndRelative[1] < 0) {
            onBindHeaderViewHolder(holder, sectionAndRelative[0]);
        } else {
            onBindViewHolder(holder, sectionAndRelative[0], sectionAndRelative[1], position);
        }
    }

    /**
     * The section of an adapter position and the row within that section, -1 for its header.
     */
    private int[] sectionAndRelativePosition(int position) {
        // Example with sections of 2 and 3 rows: position 0 is section 0's header, 1 and 2 are its
        // rows 0 and 1, 3 is section 1's header and 4 is its row 0.
        int remaining = position;
        for (int section = 0; section < getSectionCount(); section++) {
            if (remaining == 0) {
                return new int[]{section, -1};
            }
            remaining--;
            if (remaining < getItemCount(section)) {
                return new int[]{section, remaining};
            }
            remaining -= getItemCount(section);
        }
        // Reached by any position at or past getItemCount().
        throw new IndexOutOfBoundsException("No row at position " + position);
    }
}
