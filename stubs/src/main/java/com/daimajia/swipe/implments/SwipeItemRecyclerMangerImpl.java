/*
 * Open state is kept by position in openPositions, which outlives recycled rows. shownLayouts maps
 * each bound SwipeLayout to the position it shows now, so the listener added on a layout's first
 * bind finds the current position on open and close. bindView then opens or closes the row to
 * match.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for daimajia's swipe item manager (library not served): remembers which positions of
 * a list are open, puts that state back on a recycled row, and in Single mode closes the other
 * rows when one opens.
 */
public class SwipeItemRecyclerMangerImpl {

    /** What the manager asks of its adapter. */
    public interface Host {
        int getSwipeLayoutResourceId(int position);
    }

    private final Host host;
    private final Set<Integer> openPositions = new HashSet<>();
    /** the rows shown so far, with the position each shows now */
    private final Map<SwipeLayout, Integer> shownLayouts = new HashMap<>();
    private Attributes.Mode mode = Attributes.Mode.Multiple;

    public SwipeItemRecyclerMangerImpl(Host host) {
        this.host = host;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        shownLayouts.clear();
    }

    public Attributes.Mode getMode() {
        return mode;
    }

    public void bindView(View view, int position) {
        SwipeLayout layout = view.findViewById(host.getSwipeLayoutResourceId(position));
        if (layout == null) return;
        if (shownLayouts.put(layout, position) == null) {
            layout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override public void onStartOpen(SwipeLayout l) {
                    if (mode == Attributes.Mode.Single) closeAllExcept(l);
                }

                @Override public void onOpen(SwipeLayout l) {
                    if (mode == Attributes.Mode.Single) openPositions.clear();
                    openPositions.add(shownLayouts.get(l));
                }

                @Override public void onStartClose(SwipeLayout l) {
                }

                @Override public void onClose(SwipeLayout l) {
                    openPositions.remove(shownLayouts.get(l));
                }

                @Override public void onUpdate(SwipeLayout l, int leftOffset, int topOffset) {
                }

                @Override public void onHandRelease(SwipeLayout l, float xvel, float yvel) {
                }
            });
        }
        if (openPositions.contains(position)) layout.open(false);
        else layout.close(false);
    }

    public void openItem(int position) {
        if (mode == Attributes.Mode.Single) openPositions.clear();
        openPositions.add(position);
        for (Map.Entry<SwipeLayout, Integer> e : new HashMap<>(shownLayouts).entrySet()) {
            if (e.getValue() == position) e.getKey().open(true);
            else if (mode == Attributes.Mode.Single) e.getKey().close(true);
        }
    }

    public void closeItem(int position) {
        openPositions.remove(position);
        for (Map.Entry<SwipeLayout, Integer> e : new HashMap<>(shownLayouts).entrySet()) {
            if (e.getValue() == position) e.getKey().close(true);
        }
    }

    public List<Integer> getOpenItems() {
        return new ArrayList<>(openPositions);
    }

    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout s : shownLayouts.keySet()) {
            if (s.getOpenStatus() == SwipeLayout.Status.Open) open.add(s);
        }
        return open;
    }

    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : new HashSet<>(shownLayouts.keySet())) {
            if (s != layout) s.close(true);
        }
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout s : new HashSet<>(shownLayouts.keySet())) s.close(true);
    }
}
