/*
 * Builds a toast with a custom layout but does not show it, so callers must call show(). The text
 * view gets the app typeface and the given text.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.brarimex.apps.calorietracker.R;

public class ToastHelper {
    public static Toast makeStyledToast(Context context, String text, int duration)
    {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_message, null);
        toast.setView(layout);
        TextView tv=layout.findViewById(R.id.text_view_toast);
        tv.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
        tv.setText(text);
        // Top-centre placement, with the y offset of 200 given in pixels below the top edge.
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,200);
        return toast;
    }
}
