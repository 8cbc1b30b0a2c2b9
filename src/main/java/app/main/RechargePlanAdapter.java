/*
 * Shows each AllPlanItem as its amount with a rupee sign, its validity in brackets, its daily
 * cost, its data and its benefit. The validity is hidden when it is "na" in any case, the daily
 * cost when it equals 0, and the data when it is empty. Each check also sets the view back to
 * VISIBLE, so a recycled holder never keeps a field hidden for a plan that has one.
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.rechargeplan.model.AllPlanItem;

public class RechargePlanAdapter extends RecyclerView.Adapter<RechargePlanAdapter.PlanViewHolder> {

    List<AllPlanItem> plans = new ArrayList<>();
    Context context;

    public RechargePlanAdapter(Context context, List<AllPlanItem> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {

        holder.amountText.setText(String.valueOf("\u20B9" + plans.get(position).getAmount()));
        holder.validityText.setText(String.valueOf("(" + plans.get(position).getValidity() + ")"));
        // A daily cost of 7 displays as "@₹7D". When it is 0 the view is hidden below, so "@₹0D"
        // is never seen.
        holder.dailyCostText.setText(String.valueOf("@\u20B9" + plans.get(position).getDailyCost()) + "D");
        holder.dataText.setText(String.valueOf(plans.get(position).getData()));
        holder.benefitText.setText(String.valueOf(plans.get(position).getBenefit()));

        // getValidity is the receiver of equalsIgnoreCase, so it must not be null.
        if (plans.get(position).getValidity().equalsIgnoreCase("na")) {
            holder.validityText.setVisibility(View.GONE);
        } else {
            holder.validityText.setVisibility(View.VISIBLE);
        }
        if (plans.get(position).getDailyCost() == 0) {
            holder.dailyCostText.setVisibility(View.GONE);
        } else {
            holder.dailyCostText.setVisibility(View.VISIBLE);
        }
        // getData must not be null for the same reason. A plan with no data needs an empty string.
        if (plans.get(position).getData().equalsIgnoreCase("")) {
            holder.dataText.setVisibility(View.GONE);
        } else {
            holder.dataText.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_plan_details, parent, false);
        return new PlanViewHolder(view);
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        TextView amountText, dailyCostText, dataText, benefitText, validityText;

        public PlanViewHolder(@NonNull View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.tv_amount);
            validityText = itemView.findViewById(R.id.tv_validity);
            dailyCostText = itemView.findViewById(R.id.tv_dailyCost);
            dataText = itemView.findViewById(R.id.tv_data);
            benefitText = itemView.findViewById(R.id.tv_benefit);
        }
    }
}
