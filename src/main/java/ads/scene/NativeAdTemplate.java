/*
 * Renders a native ad into a layout holding a title, a description and a call-to-action button,
 * and fills each one from the ad. Each render also collects those three views as the click set,
 * which callers read through getClickViews once renderAdView has run. If a close image has been
 * set beforehand with setCloseView, the render wires it to report a dislike click on the ad being
 * rendered.
 */
package ads.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ss.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告模板：标题、描述和按钮，三者都可点击
 */
public class NativeAdTemplate implements ATNativeAdRenderer<CustomNativeAd> {

    private final Context context;
    private final List<View> clickViews = new ArrayList<>();
    /**
     * 广告关闭按钮
     */
    private ImageView closeView;

    public NativeAdTemplate(Context context) {
        this.context = context;
    }

    public void setCloseView(ImageView closeView) {
        this.closeView = closeView;
    }

    public List<View> getClickViews() {
        return clickViews;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Inflates with the constructor's context, not the argument, and with no parent, so the
        // root gets no parent layout params; networkFirmId plays no part.
        return LayoutInflater.from(this.context).inflate(R.layout.native_ad_template, null);
    }

    @Override
    public void renderAdView(View view, final CustomNativeAd ad) {
        TextView title = view.findViewById(R.id.native_ad_title);
        TextView desc = view.findViewById(R.id.native_ad_desc);
        Button cta = view.findViewById(R.id.native_ad_cta);
        title.setText(ad.getTitle());
        desc.setText(ad.getDescriptionText());
        cta.setText(ad.getCallToActionText());

        // Clearing first keeps exactly the three views of the latest render rather than growing
        // the list on each render.
        clickViews.clear();
        clickViews.add(title);
        clickViews.add(desc);
        clickViews.add(cta);

        // 点击关闭按钮即不喜欢该广告，由 NativeAdHelper 的监听移除广告
        if (closeView != null) {
            // Attached only if setCloseView ran before this render; each render replaces the
            // listener, so the close image always dislikes the latest ad.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.notifyAdDislikeClick();
                }
            });
        }
    }
}
