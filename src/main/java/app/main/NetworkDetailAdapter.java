/*
 * Lists UssdCode entries by code and title. A row tap first asks for CALL_PHONE through Dexter;
 * only when every requested permission is granted does CallClickListener.showCallDialog run. That
 * dialog appears for codes made only of digits, '*', '#' and spaces, or containing "or" or "And";
 * any other code gets a toast. The dialog's call button opens the dialer with the code, and its
 * close button dismisses it. The one Dialog is stored on the adapter so the nested listeners can
 * reach and dismiss it.
 */
package app.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;

import java.util.ArrayList;
import java.util.List;

import app.location.LocationUtils;
import app.ussd.UssdCode;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.PermissionRequest;
import sparking.mobile.location.lions.llc.R;
import com.karumi.dexter.PermissionToken;

public class NetworkDetailAdapter extends RecyclerView.Adapter<NetworkDetailAdapter.NetworkViewHolder> {
    final Context context;
    final ArrayList<UssdCode> codes;
    /**
     * Replaced each time showCallDialog runs. The close and dial listeners dismiss whichever
     * dialog is stored here at that moment.
     */
    Dialog dialog;

    public NetworkDetailAdapter(Context context, ArrayList<UssdCode> codeArrayList) {
        this.context = context;
        this.codes = codeArrayList;
    }

    @Override
    public NetworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_networkdetail, parent, false);
        return new NetworkViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    @Override
    public void onBindViewHolder(final NetworkViewHolder holder, final int position) {
        holder.ussdCodeText.setText(codes.get(position).getUSSDId());
        holder.titleText.setText(codes.get(position).getTitle());
        // A TextView only scrolls a marquee-ellipsized title while selected, so this matters only
        // if the layout sets that mode.
        holder.titleText.setSelected(true);

        // A new listener per bind captures the row position used by the permission, dialog and
        // dial steps.
        holder.itemView.setOnClickListener(new CallClickListener(this, position));
    }

    public class NetworkViewHolder extends RecyclerView.ViewHolder {
        private final TextView ussdCodeText;
        private final TextView titleText;

        public NetworkViewHolder(View itemView) {
            super(itemView);

            this.ussdCodeText = itemView.findViewById(R.id.ans_ussd_code);
            this.titleText = itemView.findViewById(R.id.title_ussd_code);
        }
    }

    private static class CallClickListener implements View.OnClickListener {
        final NetworkDetailAdapter adapter;
        final int position;

        CallClickListener(NetworkDetailAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        final void showCallDialog() {
            // For example, "*121#" passes the pattern and "*123# or *124#" passes through "or",
            // while "Call 121" fails all three and gets the toast. contains is case-sensitive, so
            // "OR" or "and" do not qualify.
            if (this.adapter.codes.get(this.position).getUSSDId().matches("[0-9*# ]+")
                    || this.adapter.codes.get(this.position).getUSSDId().contains("or")
                    || this.adapter.codes.get(this.position).getUSSDId().contains("And")) {
                this.adapter.dialog = new Dialog(this.adapter.context);
                this.adapter.dialog.setCancelable(false);
                this.adapter.dialog.getWindow().setGravity(Gravity.CENTER);
                this.adapter.dialog.setContentView(R.layout.dialog_call_service);
                // The window's current attributes are copied first, so only width and height
                // change when they are set back.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(this.adapter.dialog.getWindow().getAttributes());
                // Full width, with height fitted to the content.
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                this.adapter.dialog.getWindow().setAttributes(lp);
                ((TextView) this.adapter.dialog.findViewById(R.id.tv_ussd_call_number)).setText(this.adapter.codes.get(this.position).getUSSDId());
                ((Button) this.adapter.dialog.findViewById(R.id.iv_ussd_call_close)).setOnClickListener(new CloseDialogListener(this));
                ((Button) this.adapter.dialog.findViewById(R.id.iv_ussd_call)).setOnClickListener(new DialCallListener(this));
                this.adapter.dialog.show();
                // Set after show, so the rounded or bordered content of dialog_call_service shows
                // without the default window background.
                this.adapter.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                return;
            }
            Toast.makeText(this.adapter.context, "This Number is only for Information.", Toast.LENGTH_SHORT).show();
        }

        public void onClick(View v) {
            // The context is cast to Activity, so the adapter must be built with an Activity.
            // onSameThread delivers the permission callbacks on the thread that made the check.
            Dexter.withActivity((Activity) this.adapter.context).withPermissions("android.permission.CALL_PHONE").withListener(new PermissionListener(this)).onSameThread().check();
        }

        private static class PermissionListener implements MultiplePermissionsListener {
            final CallClickListener callClickListener;

            PermissionListener(CallClickListener callClickListener) {
                this.callClickListener = callClickListener;
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permission, PermissionToken token) {
                // Hands Dexter's token to the shared dialog, which decides whether the request
                // continues or is cancelled.
                LocationUtils.showPermissionDialog((Activity) this.callClickListener.adapter.context, token);
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The two checks are independent. A granted request opens the call dialog, while a
                // permanent denial instead shows the dialog pointing the user to settings.
                if (report.areAllPermissionsGranted()) {
                    this.callClickListener.showCallDialog();
                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                    LocationUtils.showPermissionDeniedDialog((Activity) this.callClickListener.adapter.context);
                }
            }
        }

        private static class CloseDialogListener implements View.OnClickListener {
            final CallClickListener callClickListener;

            CloseDialogListener(CallClickListener callClickListener) {
                this.callClickListener = callClickListener;
            }

            public void onClick(View v) {
                this.callClickListener.adapter.dialog.dismiss();
            }
        }

        private static class DialCallListener implements View.OnClickListener {
            final CallClickListener callClickListener;

            DialCallListener(CallClickListener callClickListener) {
                this.callClickListener = callClickListener;
            }

            public void onClick(View view) {
                // Codes containing "or" are dialled whole. Uri.encode escapes the spaces, letters
                // and '#' so the full text reaches the dialer, for example "*123# or *124#".
                if (this.callClickListener.adapter.codes.get(this.callClickListener.position).getUSSDId().contains("or")) {
                    String ussdCode = this.callClickListener.adapter.codes.get(this.callClickListener.position).getUSSDId();
                    System.out.println("---------codeArrayList.get(position).getUSSDId()TT : " + ussdCode);
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + Uri.encode(ussdCode)));
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.callClickListener.adapter.context.startActivity(dialIntent);
                } else if (this.callClickListener.adapter.codes.get(this.callClickListener.position).getUSSDId().matches("[0-9*# ]+")) {
                    // Only the last space-separated part is dialled
                    String lastPart = this.callClickListener.adapter.codes.get(this.callClickListener.position).getUSSDId().substring(this.callClickListener.adapter.codes.get(this.callClickListener.position).getUSSDId().lastIndexOf(" ") + 1);
                    // The pattern above admits the spaces the dialog does: a code without one, e.g.
                    // "*123#", is dialled whole, and "121 *121#" dials "*121#".
                    System.out.println("---------codeArrayList.get(position).getUSSDId()FF : " + lastPart);
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + Uri.encode(lastPart)));
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.callClickListener.adapter.context.startActivity(dialIntent);
                } else {
                    // Codes with "And" but no "or" land here. Nothing is dialled; the dialog just
                    // closes.
                    String lastPart = this.callClickListener.adapter.codes.get(this.callClickListener.position).getUSSDId().substring(this.callClickListener.adapter.codes.get(this.callClickListener.position).getUSSDId().lastIndexOf(" ") + 1);
                    System.out.println("---------codeArrayList.get(position).getUSSDId()FFEEE : " + lastPart);
                }
                // Runs after every branch, so the dialog closes whether or not the dialer was
                // started.
                this.callClickListener.adapter.dialog.dismiss();
            }
        }
    }
}
