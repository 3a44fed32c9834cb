/*
 * Wraps Glide image loading and ACTION_VIEW intents, and builds the start popup: showPopup puts
 * one ImageView in a dialog, starts its image load and shows the dialog. A click on the image
 * passes the link to the listener before the dialog is dismissed. promoEnabled is a mutable static
 * switch that nothing in this file reads; PromoTest sets it false and expects no popup.
 */
package com.telvonor.bacarat.sad.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvonor.bacarat.sad.ResultListener;

/**
 * Promotion helpers: image loading, opening links and the start popup.
 */
public class AppUtils {

    public static boolean promoEnabled = true;

    public static void loadImage(String url, ImageView view, Context context) {
        // Glide loads asynchronously and binds the load to the context, so the image appears after
        // this call returns.
        Glide.with(context).load(url).into(view);
    }

    public static void openUrl(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shows the image at imageUrl in a dialog, made here when dialog is null. A click on the
     * image hands link to the listener and closes the dialog.
     */
    public static void showPopup(String imageUrl, Dialog dialog, Context context, ResultListener listener, String link) {
        // A dialog that is passed in is reused, and its content is replaced by the new image.
        final Dialog popup = dialog != null ? dialog : new Dialog(context);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> {
            listener.onResult(link);
            popup.dismiss();
        });
        // WRAP_CONTENT, together with setAdjustViewBounds, sizes the dialog to the image and keeps
        // its aspect ratio.
        popup.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loadImage(imageUrl, image, context);
        popup.show();
    }
}
