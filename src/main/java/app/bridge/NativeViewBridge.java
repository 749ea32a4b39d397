/*
 * Creates and removes native views inside a BridgeContainer, with the type fixed at construction
 * choosing the action. Type 0 creates a video view and 1 removes one; 4 creates an editable text
 * view or a button and 5 removes either; 6 creates an image view and any other value removes one;
 * 2 and 3 pass the request on to MainThread.p. Each action runs only when the container's b
 * accepts the request. Creation adds the view hidden, registers its handlers and stores it by id
 * in g plus a per-kind map, which removal then consults.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.c_2;

import com.android.billingclient.api.r_2;
import com.bytedance.sdk.openadsdk.j.a.mb.zDihNgKuQdXWt;
import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose;
import com.unity3d.services.core.connectivity.kdyp.QgGxWd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import util.LogUtils;

public final class NativeViewBridge implements MessageHandler {
    /**
     * Fixed per instance, so each instance handles exactly one kind of message.
     */
    public final int type;
    public final BridgeContainer host;

    public NativeViewBridge(BridgeContainer bridgeContainer, int i) {
        this.type = i;
        this.host = bridgeContainer;
    }

    @Override
    public final void handleMessage(AlertRequest alertRequest) {
        // Although default comes first, Java matches the numbered cases before it, so default runs
        // only for values outside 0 to 6.
        switch (this.type) {
            default:
                BridgeContainer bridgeContainer = this.host;
                // Every branch does nothing unless b accepts the request, so a rejected request
                // leaves the container untouched.
                if (bridgeContainer.b(alertRequest)) {
                    // The id read here keys every map lookup and removal in this branch.
                    final int id = alertRequest.b.n("id");
                    // Both maps drop the id before either result is checked.
                    View viewRemove = bridgeContainer.g.remove(Integer.valueOf(id));
                    ImageView2 imageView2Remove = bridgeContainer.e.remove(Integer.valueOf(id));
                    // If either map lacked the id, nothing is taken off the layout, and the miss
                    // is passed to r_2.e().k().b together with the request's a and a message built
                    // from the id.
                    if (viewRemove == null || imageView2Remove == null) {
                        r_2.e().k().b(alertRequest.a, LogUtils.e(id, QgGxWd.ciH));
                        return;
                    } else {
                        // Only the image view itself is detached from the container's children.
                        bridgeContainer.removeView(imageView2Remove);
                        return;
                    }
                }
                return;
            case 6:
                BridgeContainer bridgeContainer2 = this.host;
                if (bridgeContainer2.b(alertRequest)) {
                    final int id2 = alertRequest.b.n("id");
                    // The id and the back reference to the container are set before any request
                    // field is read.
                    ImageView2 imageView2 = new ImageView2(bridgeContainer2.y);
                    imageView2.a = id2;
                    imageView2.k = bridgeContainer2;
                    JsonArgs jsonArgs = alertRequest.b;
                    imageView2.j = jsonArgs.s("ad_session_id");
                    // Position and size are plain ints from the request, while dpi, invert_y and
                    // wrap_content are booleans that steer the scaling and layout below.
                    imageView2.b = jsonArgs.n("x");
                    imageView2.c = jsonArgs.n("y");
                    imageView2.d = jsonArgs.n("width");
                    imageView2.e = jsonArgs.n("height");
                    imageView2.i = jsonArgs.s("filepath");
                    imageView2.f = jsonArgs.l("dpi");
                    imageView2.g = jsonArgs.l("invert_y");
                    imageView2.h = jsonArgs.l("wrap_content");
                    // The image is loaded before scaling, because the scaling reads the drawable's
                    // intrinsic size.
                    imageView2.setImageURI(Uri.fromFile(new File(imageView2.i)));
                    // With dpi set, the requested height is multiplied by DisplayUtils.g() and the
                    // image is scaled to that height, keeping its aspect ratio. For example,
                    // height 50, a factor of 2 and a drawable 200 high and 300 wide give scale
                    // 0.5, so height becomes 100 and width 150.
                    if (imageView2.f) {
                        r_2.e().l().getClass();
                        float density = DisplayUtils.g();
                        float scale = (imageView2.e * density) / imageView2.getDrawable().getIntrinsicHeight();
                        int intrinsicHeight2 = (int) (imageView2.getDrawable().getIntrinsicHeight() * scale);
                        imageView2.e = intrinsicHeight2;
                        int intrinsicWidth = (int) (imageView2.getDrawable().getIntrinsicWidth() * scale);
                        imageView2.d = intrinsicWidth;
                        // x moves left by the scaled width, so the given x ends up at the right
                        // edge. y moves down by the height when invert_y is set and up otherwise;
                        // for example, y 400 becomes 500 or 300 with height 100.
                        imageView2.b -= intrinsicWidth;
                        imageView2.c = imageView2.g ? imageView2.c + intrinsicHeight2 : imageView2.c - intrinsicHeight2;
                    }
                    // The view starts invisible, and nothing in this branch shows it.
                    imageView2.setVisibility(View.INVISIBLE);
                    // -2 is WRAP_CONTENT, so with wrap_content set the view takes the drawable's
                    // own size, and the computed width and height are not used for layout.
                    FrameLayout.LayoutParams layoutParams = imageView2.h
                            ? new FrameLayout.LayoutParams(-2, -2)
                            : new FrameLayout.LayoutParams(imageView2.d, imageView2.e);
                    layoutParams.setMargins(imageView2.b, imageView2.c, 0, 0);
                    // Gravity 0 leaves the child at the top-left of the FrameLayout, so the left
                    // and top margins act as x and y offsets.
                    layoutParams.gravity = 0;
                    bridgeContainer2.addView(imageView2, layoutParams);
                    // Each handler is registered with r_2.d under its command name and also kept
                    // in s, and the names go into t in the same order and count.
                    ArrayList arrayList = bridgeContainer2.s;
                    ViewHandler handler = new ViewHandler(imageView2, 0);
                    r_2.d("ImageView.set_visible", handler);
                    arrayList.add(handler);
                    ArrayList arrayList2 = bridgeContainer2.s;
                    ViewHandler handler2 = new ViewHandler(imageView2, 1);
                    r_2.d("ImageView.set_bounds", handler2);
                    arrayList2.add(handler2);
                    ArrayList arrayList3 = bridgeContainer2.s;
                    ViewHandler handler3 = new ViewHandler(imageView2, 2);
                    r_2.d("ImageView.set_image", handler3);
                    arrayList3.add(handler3);
                    bridgeContainer2.t.add("ImageView.set_visible");
                    bridgeContainer2.t.add("ImageView.set_bounds");
                    bridgeContainer2.t.add("ImageView.set_image");
                    // The view is stored under its id in both e and g; the removal branch needs
                    // both entries before it takes the view off the layout.
                    bridgeContainer2.e.put(id2, imageView2);
                    bridgeContainer2.g.put(id2, imageView2);
                    // Every creating branch ends by passing its view to the container's a with
                    // FriendlyObstructionPurpose.OTHER, after the view is already a child and
                    // stored.
                    bridgeContainer2.a(imageView2, FriendlyObstructionPurpose.OTHER);
                    return;
                }
                return;
            case 5:
                BridgeContainer bridgeContainer3 = this.host;
                if (bridgeContainer3.b(alertRequest)) {
                    final int id3 = alertRequest.b.n("id");
                    View viewRemove2 = bridgeContainer3.g.remove(Integer.valueOf(id3));
                    // f records whether a text id was editable. TRUE selects map d; anything else,
                    // including a missing entry where remove returns null, selects map b. The f
                    // entry is dropped in either case.
                    TextView textViewRemove = Boolean.TRUE.equals(bridgeContainer3.f.remove(Integer.valueOf(id3)))
                            ? bridgeContainer3.d.remove(Integer.valueOf(id3))
                            : bridgeContainer3.b.remove(Integer.valueOf(id3));
                    // A miss in g or in the chosen map skips detaching and reports the id, as the
                    // image removal does.
                    if (viewRemove2 == null || textViewRemove == null) {
                        r_2.e().k().b(alertRequest.a, LogUtils.e(id3, ""));
                        return;
                    } else {
                        bridgeContainer3.removeView(textViewRemove);
                        return;
                    }
                }
                return;
            case 4:
                BridgeContainer bridgeContainer4 = this.host;
                if (bridgeContainer4.b(alertRequest)) {
                    JsonArgs jsonArgs2 = alertRequest.b;
                    final int id4 = jsonArgs2.n("id");
                    // There are three outcomes. editable builds an EditableTextView; otherwise
                    // button builds a ButtonView in the device default button style; otherwise a
                    // plain ButtonView is built. editable wins if both flags are set.
                    if (jsonArgs2.l("editable")) {
                        EditableTextView editableTextView = new EditableTextView(bridgeContainer4.y);
                        editableTextView.a = id4;
                        editableTextView.o = bridgeContainer4;
                        JsonArgs jsonArgs3 = alertRequest.b;
                        editableTextView.k = jsonArgs3.s("ad_session_id");
                        editableTextView.b = jsonArgs3.n("x");
                        editableTextView.c = jsonArgs3.n("y");
                        editableTextView.d = jsonArgs3.n("width");
                        editableTextView.e = jsonArgs3.n("height");
                        // Font family and style arrive as ints and are mapped further down. The
                        // background color is read under the key held by an imported constant, and
                        // the font color and text under literal keys.
                        editableTextView.g = jsonArgs3.n("font_family");
                        editableTextView.f = jsonArgs3.n("font_style");
                        editableTextView.h = jsonArgs3.n("font_size");
                        editableTextView.l = jsonArgs3.s(zDihNgKuQdXWt.oGzaucAaoc);
                        editableTextView.m = jsonArgs3.s("font_color");
                        editableTextView.n = jsonArgs3.s("text");
                        editableTextView.i = jsonArgs3.n("align_x");
                        editableTextView.j = jsonArgs3.n("align_y");
                        editableTextView.setVisibility(View.INVISIBLE);
                        FrameLayout.LayoutParams layoutParams2 =
                                new FrameLayout.LayoutParams(editableTextView.d, editableTextView.e);
                        layoutParams2.setMargins(editableTextView.b, editableTextView.c, 0, 0);
                        layoutParams2.gravity = 0;
                        bridgeContainer4.addView(editableTextView, layoutParams2);
                        // Family 0 to 3 picks DEFAULT, SERIF, SANS_SERIF or MONOSPACE; any other
                        // value keeps the view's current typeface.
                        int i2 = editableTextView.g;
                        if (i2 == 0) {
                            editableTextView.setTypeface(Typeface.DEFAULT);
                        } else if (i2 == 1) {
                            editableTextView.setTypeface(Typeface.SERIF);
                        } else if (i2 == 2) {
                            editableTextView.setTypeface(Typeface.SANS_SERIF);
                        } else if (i2 == 3) {
                            editableTextView.setTypeface(Typeface.MONOSPACE);
                        }
                        // Style 0 to 3 matches Typeface NORMAL, BOLD, ITALIC and BOLD_ITALIC. It
                        // is applied on top of the family chosen above, which is why it runs
                        // second, and other values leave the style unchanged.
                        int i3 = editableTextView.f;
                        if (i3 == 0) {
                            editableTextView.setTypeface(editableTextView.getTypeface(), 0);
                        } else if (i3 == 1) {
                            editableTextView.setTypeface(editableTextView.getTypeface(), 1);
                        } else if (i3 == 2) {
                            editableTextView.setTypeface(editableTextView.getTypeface(), 2);
                        } else if (i3 == 3) {
                            editableTextView.setTypeface(editableTextView.getTypeface(), 3);
                        }
                        editableTextView.setText(editableTextView.n);
                        // The one-argument setTextSize takes scaled pixels, whereas position and
                        // size above are plain pixels.
                        editableTextView.setTextSize(editableTextView.h);
                        // Alignment comes from EditableTextView.a, called with true for align_x
                        // and false for align_y, and the two results are OR-ed into a single
                        // gravity.
                        editableTextView.setGravity(
                                EditableTextView.a(editableTextView.i, true)
                                        | EditableTextView.a(editableTextView.j, false));
                        // An empty color string skips the call, so the view keeps its default
                        // color. Non-empty strings are converted through MainThread.x.
                        if (!editableTextView.l.equals("")) {
                            editableTextView.setBackgroundColor(MainThread.x(editableTextView.l));
                        }
                        if (!editableTextView.m.equals("")) {
                            editableTextView.setTextColor(MainThread.x(editableTextView.m));
                        }
                        // Ten handlers are registered. TextCommand codes 1 to 9 follow the listing
                        // order, and code 0 comes last, for TextView.align.
                        ArrayList arrayList4 = bridgeContainer4.s;
                        TextCommand aRequest = new TextCommand(editableTextView, 1);
                        r_2.d("TextView.set_visible", aRequest);
                        arrayList4.add(aRequest);
                        ArrayList arrayList5 = bridgeContainer4.s;
                        TextCommand aRequest2 = new TextCommand(editableTextView, 2);
                        r_2.d("TextView.set_bounds", aRequest2);
                        arrayList5.add(aRequest2);
                        ArrayList arrayList6 = bridgeContainer4.s;
                        TextCommand aRequest3 = new TextCommand(editableTextView, 3);
                        r_2.d("TextView.set_font_color", aRequest3);
                        arrayList6.add(aRequest3);
                        ArrayList arrayList7 = bridgeContainer4.s;
                        TextCommand aRequest4 = new TextCommand(editableTextView, 4);
                        r_2.d("TextView.set_background_color", aRequest4);
                        arrayList7.add(aRequest4);
                        ArrayList arrayList8 = bridgeContainer4.s;
                        TextCommand aRequest5 = new TextCommand(editableTextView, 5);
                        r_2.d("TextView.set_typeface", aRequest5);
                        arrayList8.add(aRequest5);
                        ArrayList arrayList9 = bridgeContainer4.s;
                        TextCommand aRequest6 = new TextCommand(editableTextView, 6);
                        r_2.d("TextView.set_font_size", aRequest6);
                        arrayList9.add(aRequest6);
                        ArrayList arrayList10 = bridgeContainer4.s;
                        TextCommand aRequest7 = new TextCommand(editableTextView, 7);
                        r_2.d("TextView.set_font_style", aRequest7);
                        arrayList10.add(aRequest7);
                        ArrayList arrayList11 = bridgeContainer4.s;
                        TextCommand aRequest8 = new TextCommand(editableTextView, 8);
                        r_2.d("TextView.get_text", aRequest8);
                        arrayList11.add(aRequest8);
                        ArrayList arrayList12 = bridgeContainer4.s;
                        TextCommand aRequest9 = new TextCommand(editableTextView, 9);
                        r_2.d("TextView.set_text", aRequest9);
                        arrayList12.add(aRequest9);
                        ArrayList arrayList13 = bridgeContainer4.s;
                        TextCommand aRequest10 = new TextCommand(editableTextView, 0);
                        r_2.d("TextView.align", aRequest10);
                        arrayList13.add(aRequest10);
                        bridgeContainer4.t.add("TextView.set_visible");
                        bridgeContainer4.t.add("TextView.set_bounds");
                        bridgeContainer4.t.add("TextView.set_font_color");
                        bridgeContainer4.t.add("TextView.set_background_color");
                        bridgeContainer4.t.add("TextView.set_typeface");
                        bridgeContainer4.t.add("TextView.set_font_size");
                        bridgeContainer4.t.add("TextView.set_font_style");
                        bridgeContainer4.t.add("TextView.get_text");
                        bridgeContainer4.t.add("TextView.set_text");
                        bridgeContainer4.t.add("TextView.align");
                        // Editable views go into d with TRUE in f, which is what lets the removal
                        // branch look in d.
                        bridgeContainer4.d.put(id4, editableTextView);
                        bridgeContainer4.g.put(id4, editableTextView);
                        bridgeContainer4.f.put(id4, Boolean.TRUE);
                        bridgeContainer4.a(editableTextView, FriendlyObstructionPurpose.OTHER);
                        return;
                    }
                    // Both button forms are built and stored the same way; only the constructor
                    // differs. The whole request is kept on the button as p, and b() runs only
                    // after p and o are set.
                    if (jsonArgs2.l("button")) {
                        ButtonView buttonView = new ButtonView(
                                bridgeContainer4.y, null, android.R.style.Widget_DeviceDefault_Button);
                        buttonView.a = id4;
                        buttonView.p = alertRequest;
                        buttonView.o = bridgeContainer4;
                        buttonView.b();
                        // Buttons go into b with FALSE in f, matching how the removal branch picks
                        // its map.
                        bridgeContainer4.b.put(id4, buttonView);
                        bridgeContainer4.g.put(id4, buttonView);
                        bridgeContainer4.f.put(id4, Boolean.FALSE);
                        bridgeContainer4.a(buttonView, FriendlyObstructionPurpose.OTHER);
                        return;
                    }
                    // Without the button flag, the one-argument constructor is used; everything
                    // else matches the branch above.
                    ButtonView buttonView2 = new ButtonView(bridgeContainer4.y);
                    buttonView2.a = id4;
                    buttonView2.p = alertRequest;
                    buttonView2.o = bridgeContainer4;
                    buttonView2.b();
                    bridgeContainer4.b.put(id4, buttonView2);
                    bridgeContainer4.g.put(id4, buttonView2);
                    bridgeContainer4.f.put(id4, Boolean.FALSE);
                    bridgeContainer4.a(buttonView2, FriendlyObstructionPurpose.OTHER);
                    return;
                }
                return;
            case 3:
                BridgeContainer bridgeContainer5 = this.host;
                if (bridgeContainer5.b(alertRequest)) {
                    // Types 3 and 2 do nothing here beyond the acceptance check. They wrap this
                    // instance and the request in a c_2 with code 28 or 27 and pass it to
                    // MainThread.p.
                    MainThread.p(new c_2(28, this, alertRequest, false));
                    return;
                }
                return;
            case 2:
                BridgeContainer bridgeContainer6 = this.host;
                if (bridgeContainer6.b(alertRequest)) {
                    MainThread.p(new c_2(27, this, alertRequest, false));
                    return;
                }
                return;
            case 1:
                BridgeContainer bridgeContainer7 = this.host;
                if (bridgeContainer7.b(alertRequest)) {
                    final int id5 = alertRequest.b.n("id");
                    // As with images, both maps drop the id before the check, and a miss in either
                    // skips the teardown below.
                    View viewRemove3 = bridgeContainer7.g.remove(Integer.valueOf(id5));
                    VideoView videoViewRemove = bridgeContainer7.a.remove(Integer.valueOf(id5));
                    if (viewRemove3 == null || videoViewRemove == null) {
                        r_2.e().k().b(alertRequest.a, LogUtils.e(id5, ""));
                        return;
                    } else {
                        // Teardown order: the MediaPlayer in K gets e() only if it exists, x is
                        // set when G is non-null, and the executor M is shut down so it accepts no
                        // new tasks. Only then is the view detached.
                        if (videoViewRemove.K != null) {
                            videoViewRemove.e();
                        }
                        if (videoViewRemove.G != null) {
                            videoViewRemove.x = true;
                        }
                        videoViewRemove.M.shutdown();
                        bridgeContainer7.removeView(videoViewRemove);
                        return;
                    }
                }
                return;
            case 0:
                BridgeContainer bridgeContainer8 = this.host;
                if (bridgeContainer8.b(alertRequest)) {
                    final int id6 = alertRequest.b.n("id");
                    VideoView videoView2 = new VideoView(bridgeContainer8.y);
                    // Fields are set here rather than by a constructor. Paint(1) sets
                    // ANTI_ALIAS_FLAG, and M is the single-thread executor that the removal branch
                    // shuts down.
                    videoView2.f = true;
                    videoView2.g = new Paint();
                    videoView2.h = new Paint(1);
                    videoView2.H = new RectF();
                    videoView2.L = new JsonArgs();
                    videoView2.M = Executors.newSingleThreadExecutor();
                    videoView2.E = bridgeContainer8;
                    videoView2.m = id6;
                    // The view listens to its own surface texture, and further down it also
                    // becomes its MediaPlayer's error, prepared and completion listener.
                    videoView2.setSurfaceTextureListener(videoView2);
                    JsonArgs jsonArgs4 = alertRequest.b;
                    videoView2.D = jsonArgs4.s("ad_session_id");
                    videoView2.i = jsonArgs4.n("x");
                    videoView2.j = jsonArgs4.n("y");
                    videoView2.k = jsonArgs4.n("width");
                    videoView2.l = jsonArgs4.n("height");
                    // enable_progress controls the progress bar below; video_width and
                    // video_height are stored and only logged here.
                    videoView2.z = jsonArgs4.l("enable_timer");
                    videoView2.B = jsonArgs4.l("enable_progress");
                    videoView2.C = jsonArgs4.s("filepath");
                    videoView2.n = jsonArgs4.n("video_width");
                    videoView2.o = jsonArgs4.n("video_height");
                    r_2.e().l().getClass();
                    // d holds DisplayUtils.g(), which sizes the progress bar below.
                    videoView2.d = DisplayUtils.g();
                    LogUtils.p("Original video dimensions = " + videoView2.n + "x" + videoView2.o, 0, 3, true);
                    videoView2.setVisibility(View.INVISIBLE);
                    FrameLayout.LayoutParams layoutParams3 =
                            new FrameLayout.LayoutParams(videoView2.k, videoView2.l);
                    layoutParams3.setMargins(videoView2.i, videoView2.j, 0, 0);
                    layoutParams3.gravity = 0;
                    bridgeContainer8.addView(videoView2, layoutParams3);
                    // The progress bar is added only when enable_progress is set and r_2.a is
                    // non-null. It is 100 times d pixels square, for example 200 by 200 when d is
                    // 2, and gravity 17 (CENTER) centres it in the container whatever the video's
                    // position.
                    if (videoView2.B) {
                        Context context = r_2.a;
                        if (context != null) {
                            ProgressBar progressBar = new ProgressBar(context);
                            videoView2.J = progressBar;
                            bridgeContainer8.addView(
                                    progressBar,
                                    new FrameLayout.LayoutParams(
                                            (int) (videoView2.d * 100.0f), (int) (videoView2.d * 100.0f), 17));
                        }
                    }
                    // Each creation makes its own MediaPlayer, with w reset to false.
                    videoView2.K = new MediaPlayer();
                    videoView2.w = false;
                    try {
                        // A path starting with http is passed as a string and sets y. Any other
                        // path is opened as a local file and handed over as a descriptor, and
                        // try-with-resources closes the stream once setDataSource returns, which
                        // MediaPlayer permits.
                        if (videoView2.C.startsWith("http")) {
                            videoView2.y = true;
                            videoView2.K.setDataSource(videoView2.C);
                        } else {
                            try (FileInputStream fileInputStream = new FileInputStream(videoView2.C)) {
                                videoView2.K.setDataSource(fileInputStream.getFD());
                            }
                        }
                        // Listeners are attached before prepareAsync, so neither the prepared nor
                        // the error callback can be missed; preparation completes later, after
                        // this call returns.
                        videoView2.K.setOnErrorListener(videoView2);
                        videoView2.K.setOnPreparedListener(videoView2);
                        videoView2.K.setOnCompletionListener(videoView2);
                        videoView2.K.prepareAsync();
                    } catch (IOException e) {
                        r_2.e()
                                .n()
                                .m(
                                        "Failed to create/prepare MediaPlayer: " + e.toString(),
                                        0,
                                        0,
                                        false);
                        videoView2.b();
                    }
                    // Six handlers are registered, with VideoCommand codes 0 to 5 in the same
                    // order as their names go into t.
                    ArrayList arrayList14 = bridgeContainer8.s;
                    VideoCommand aRequest11 = new VideoCommand(videoView2, 0);
                    r_2.d("VideoView.play", aRequest11);
                    arrayList14.add(aRequest11);
                    ArrayList arrayList15 = bridgeContainer8.s;
                    VideoCommand aRequest12 = new VideoCommand(videoView2, 1);
                    r_2.d("VideoView.set_bounds", aRequest12);
                    arrayList15.add(aRequest12);
                    ArrayList arrayList16 = bridgeContainer8.s;
                    VideoCommand aRequest13 = new VideoCommand(videoView2, 2);
                    r_2.d("VideoView.set_visible", aRequest13);
                    arrayList16.add(aRequest13);
                    ArrayList arrayList17 = bridgeContainer8.s;
                    VideoCommand aRequest14 = new VideoCommand(videoView2, 3);
                    r_2.d("VideoView.pause", aRequest14);
                    arrayList17.add(aRequest14);
                    ArrayList arrayList18 = bridgeContainer8.s;
                    VideoCommand aRequest15 = new VideoCommand(videoView2, 4);
                    r_2.d("VideoView.seek_to_time", aRequest15);
                    arrayList18.add(aRequest15);
                    ArrayList arrayList19 = bridgeContainer8.s;
                    VideoCommand aRequest16 = new VideoCommand(videoView2, 5);
                    r_2.d("VideoView.set_volume", aRequest16);
                    arrayList19.add(aRequest16);
                    bridgeContainer8.t.add("VideoView.play");
                    bridgeContainer8.t.add("VideoView.set_bounds");
                    bridgeContainer8.t.add("VideoView.set_visible");
                    bridgeContainer8.t.add("VideoView.pause");
                    bridgeContainer8.t.add("VideoView.seek_to_time");
                    bridgeContainer8.t.add("VideoView.set_volume");
                    // The view is stored by id in a and g, the two maps the removal branch checks.
                    bridgeContainer8.a.put(id6, videoView2);
                    bridgeContainer8.g.put(id6, videoView2);
                    bridgeContainer8.a(videoView2, FriendlyObstructionPurpose.OTHER);
                    return;
                }
                return;
        }
    }
}
