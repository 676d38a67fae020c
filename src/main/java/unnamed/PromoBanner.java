/*
 * Adds a one-time, full-screen, rounded-corner image over an activity, fades it in and then out,
 * and opens a web page picked by device language when tapped. showPromoOnce posts its work to the
 * main looper one second later. That runnable checks and clears a "first" flag in preferences,
 * decodes an asset into a bitmap, and shapes it with roundCorners. It then adds the image as a
 * content view and runs a fade-in-then-fade-out AnimatorSet whose end listener hides the view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class PromoBanner {
    /**
     * Output has the source's size in ARGB_8888. Only pixels inside a rounded rectangle with the
     * given pixel radius (used for both x and y) keep the source; the corners stay transparent.
     */
    public static Bitmap roundCorners(Bitmap source, int radius){
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clearing to zero alpha leaves the corners empty after the SRC_IN draw below.
        canvas.drawARGB(0, 0, 0, 0);
        // Only this colour's alpha matters, because SRC_IN takes colour from the source.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // With SRC_IN, each result pixel is the source scaled by the destination alpha already
        // drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        return output;
    }

    public static void showPromoOnce(Activity activity){
        // Runs on the main thread, where views and animators must be created, 1000 ms after the
        // call.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = activity.getApplicationContext();
                boolean isFirstTime = context.getSharedPreferences("test_key", Context.MODE_PRIVATE).getBoolean("first", true);

                if (isFirstTime) {
                    context.getSharedPreferences("test_key", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
                    ImageView imageView = new ImageView(context);
                    // Try-with-resources closes the asset stream once decoding ends.
                    try (InputStream stream = context.getAssets().open("aconnect-config.json")) {
                        imageView.setImageBitmap(roundCorners(BitmapFactory.decodeStream(stream), 50));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT);
                    int screenWidth;
                    int screenHeight;
                    // API 30 and newer read the activity's display; older versions use the window
                    // manager's default display. Both return sizes in pixels.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        screenWidth = activity.getDisplay().getWidth();
                        screenHeight = activity.getDisplay().getHeight();
                    } else {
                        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
                    }

                    //высчитываем отступ по вертикали и горизонтали и задаем padding
                    int paddingHor = screenWidth / 20;
                    // For example, a 1080x1920 screen gives 54 px of horizontal and 96 px of
                    // vertical padding.
                    int paddingVert = screenHeight / 20;
                    imageView.setPadding(paddingHor, paddingVert, paddingHor, paddingVert);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Raised elevation draws the image above siblings at zero elevation.
                        imageView.setTranslationZ(1);
                    }

                    // The generated id lets the end listener find the view again.
                    int idImageView = View.generateViewId();
                    imageView.setId(idImageView);
                    // Starting fully transparent matches the first value of the fade-in.
                    imageView.setAlpha(0F);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url;
                            // Switches on language code. ru, uk and be share one address, zh has
                            // its own, and anything else gets the default.
                            switch (Locale.getDefault().getLanguage()) {
                                case "ru":
                                case "uk":
                                case "be":
                                    url = "https://mod-portal-ru.example/";
                                    break;
                                case "zh":
                                    url = "https://mod-portal-cn.example/";
                                    break;
                                default:
                                    url = "https://mod-portal.example/";
                            }
                            Intent pageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            activity.startActivity(pageIntent);
                        }
                    });
                    // The image goes on top of the activity's existing content.
                    activity.addContentView(imageView, layoutParams);

                    ObjectAnimator animationFadeIn = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0F, 1F).setDuration(1000);
                    ObjectAnimator animationFadeOut = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1F, 0).setDuration(1000);
                    // Measured from animset.start, the fade-in runs 0–1000 ms, then the image
                    // holds for 2500 ms, and the fade-out runs 3500–4500 ms.
                    animationFadeOut.setStartDelay(2500);

                    animationFadeOut.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {}

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                // At alpha 0 the view still takes clicks; GONE removes it from
                                // layout and touch handling.
                                activity.findViewById(idImageView).setVisibility(View.GONE);
                            } catch (NullPointerException ignored) {}
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    });

                    AnimatorSet animset = new AnimatorSet();
                    // before() starts the fade-out only after the fade-in ends.
                    animset.play(animationFadeIn).before(animationFadeOut);
                    animset.start();
                }

            }
        },1000);
    }
}
