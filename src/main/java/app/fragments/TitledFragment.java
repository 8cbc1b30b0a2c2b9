/*
 * newInstance creates each tab and stores its title in the arguments. onCreateView scans the
 * shared static Operator_RechargePlan.categoryItems for the category with that name and shows its
 * plans in a vertical list through RechargePlanAdapter.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.main.RechargePlanAdapter;
import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.rechargeplan.Operator_RechargePlan;
import sparking.mobile.location.lions.llc.rechargeplan.model.AllPlanItem;
import sparking.mobile.location.lions.llc.rechargeplan.model.Plan_Catagory_Item;

/**
 * One tab of Operator_RechargePlan: the plans of the category whose name is the tab's title,
 * found by name in Operator_RechargePlan.categoryItems (the tabs skip "My Offers", so indexes differ).
 */
public class TitledFragment extends Fragment {

    /**
     * Keeping the title in the arguments lets the fragment find its category again after the
     * system recreates it.
     */
    public static Fragment newInstance(String title) {
        TitledFragment fragment = new TitledFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_titled, container, false);
        // Precondition: the fragment was made through newInstance; otherwise getArguments() is
        // null here.
        String title = getArguments().getString("title");
        List<AllPlanItem> plans = new ArrayList<>();
        // The loop never breaks, so when several categories share the title the last one with
        // plans wins. No match, or only null plans, leaves an empty list.
        for (Plan_Catagory_Item item : Operator_RechargePlan.categoryItems) {
            if (item.getName().equals(title) && item.getPlans() != null) {
                plans = item.getPlans();
            }
        }
        RecyclerView planRecycler = view.findViewById(R.id.rv_plans);
        planRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        planRecycler.setAdapter(new RechargePlanAdapter(getContext(), plans));
        return view;
    }
}
