/*
 * A list cell for a live-room entry that shows a video preview, a call-state label, the nickname,
 * price and age, and a head image. The constructor looks up the views and sizes the preview once.
 * bindData then fills the cell from the entity's state and playstate, and click events are passed
 * to the listener with a numeric code.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;

public class TakeTwoViewHolder extends BaseViewHolder<LiveTakeTwoEntity> {
    private Context context;
    private ItemClickListener listener;


    public RelativeLayout rootLayout;//根目录

    public CardView previewLayout;//视频预览
    public TXCloudVideoView videoView;
    public ImageView coverImage;


    public RelativeLayout loadingLayout;//加载UI
    public AVLoadingIndicatorView loadingIndicator;

    public TextView stateText;// 某主播的单个状态：已被抢呼 ，等待呼叫

    public LinearLayout priceListLayout;//单价列表栏目
    public CircleImageView headImage;
    public TextView nicknameText;
    public TextView priceText;
    public RoundButton ageButton;

    private RelativeLayout.LayoutParams videoLayoutParams;
    private FrameLayout.LayoutParams fullLayoutParams;

    private int itemWidth = 0;
    private int itemHeight = 0;

    public TakeTwoViewHolder(ViewGroup parent, Context context, ItemClickListener listener) {
        super(parent, R.layout.live_take_two_audice_fragment_type3_item);
        this.context = context;
        this.listener = listener;

        rootLayout = getView(R.id.root);
        previewLayout = getView(R.id.layout_video_perview);
        videoView = getView(R.id.video_view);
        coverImage = getView(R.id.img_cover);


        loadingLayout = getView(R.id.layout_av_loading);

        loadingIndicator = getView(R.id.av_loading);
        stateText = getView(R.id.txt_callstate);

        priceListLayout = getView(R.id.layout_nickname_price_list);

        headImage = getView(R.id.img_head);
        nicknameText = getView(R.id.txt_nickname);

        priceText = getView(R.id.txt_price);

        ageButton = getView(R.id.txt_age);

        // Lays out two columns with three 6dp gaps. For example, on a 1080px-wide screen at 3x
        // density: (1080 - 18*3) / 2 = 513px wide, and 513 * 188 / 100 = 964px tall.
        itemWidth = (DimenUtil.getScreenWidth(this.context) - DimenUtil.dp2px(this.context, 6) * 3) / 2;
        itemHeight = itemWidth * 188 / 100;

        // These params are built once here and reused on every bind, so every recycled cell keeps
        // the same preview size.
        videoLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        fullLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    }


    /**
     * Loads the image at high priority with no fade. Results are cached in memory and on disk, and
     * the default head drawable is shown if the load fails. A null view is skipped.
     */
    private void loadHeadImage(ImageView imageView, String headpho) {
        if (imageView != null) {
            try {
                Glide.with(context).load(headpho).priority(Priority.HIGH).dontAnimate().skipMemoryCache(false).error(R.drawable.head_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Does the same load as loadHeadImage, but for the cover image shown over the video.
     */
    private void loadCoverImage(ImageView imageView, String headpho) {
        if (imageView != null) {
            try {
                Glide.with(context).load(headpho).priority(Priority.HIGH).dontAnimate().skipMemoryCache(false).error(R.drawable.head_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A state of 1 shows the loading overlay and spinner, and any other value hides both. When
     * needlayout is set, the cover image is shown and loaded; when it is not, the cover is hidden
     * so the video underneath can be seen. Any exception is logged rather than thrown.
     */
    private void setLoadingState(int state, boolean needlayout, String coverHeadpho) {
        try {
            if (state == 1) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingIndicator.setVisibility(View.VISIBLE);
                loadingIndicator.show();
            } else {
                loadingLayout.setVisibility(View.GONE);
                loadingIndicator.setVisibility(View.GONE);
                loadingIndicator.hide();
            }

            if (needlayout) {
                coverImage.setVisibility(View.VISIBLE);
                loadCoverImage(coverImage, coverHeadpho);

            } else {
                coverImage.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            AppLog.log("LiveTakeTwoAudiceFragment2 列表适配器 setLoadUI Exception :" + e.getMessage());
        }
    }

    @Override
    public void bindData(final LiveTakeTwoEntity liveTakeTwoEntity) {
      try{
          // The preview size and the full-size video params are applied again on each bind,
          // because recycled views may arrive with other params.
          previewLayout.setLayoutParams(videoLayoutParams);
          videoView.setLayoutParams(fullLayoutParams);
          rootLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The position is read at the time of the click, not at bind time, so it stays
                  // correct after items move. Code 1 marks a tap on the whole cell.
                  if (listener != null) listener.onItemEvent(1, liveTakeTwoEntity, getAdapterPosition(), null);
              }
          });
          // Stores the current adapter position on the entity.
          liveTakeTwoEntity.setPlayIndex(getAdapterPosition());
          // A state of "1" shows the red label with the cover and no spinner, whatever the
          // playstate. In any other state, the playstate chooses the view: 1 shows the spinner and
          // the cover, 2 hides both so the video shows through, and any other value shows the
          // cover alone.
          if (TextUtils.equals("1", liveTakeTwoEntity.getState())) {
              stateText.setText("已被抢呼");
              stateText.setBackgroundResource(R.drawable.bg_videochat_state_red);
              setLoadingState(0, true,liveTakeTwoEntity.headpho);
          } else {
              stateText.setText("等待呼叫");
              stateText.setBackgroundResource(R.drawable.bg_videochat_state_green);
              if (liveTakeTwoEntity.playstate == 1) {
                  setLoadingState(1, true,liveTakeTwoEntity.headpho);
              } else if (liveTakeTwoEntity.playstate == 2) {
                  setLoadingState(0, false,liveTakeTwoEntity.headpho);
              } else {
                  setLoadingState(0, true,liveTakeTwoEntity.headpho);
              }

          }

          // When the nickname is empty, the user id is shown in its place.
          if (TextUtils.isEmpty(liveTakeTwoEntity.getNickname())) {
              nicknameText.setText("" + liveTakeTwoEntity.getUserid());
          } else {
              nicknameText.setText("" + liveTakeTwoEntity.getNickname());
          }
          priceText.setText("" + liveTakeTwoEntity.getPrice());

          // The age badge is hidden when the age is empty or is "0".
          if (TextUtils.isEmpty(liveTakeTwoEntity.getAge()) || TextUtils.equals("0", liveTakeTwoEntity.getAge())) {
              ageButton.setVisibility(View.GONE);
          } else {
              ageButton.setText("" + liveTakeTwoEntity.getAge());
              ageButton.setVisibility(View.VISIBLE);

          }

          loadHeadImage(headImage, liveTakeTwoEntity.headpho);

          headImage.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Code 5 marks a tap on the head image.
                  if (listener != null) listener.onItemEvent(5, liveTakeTwoEntity, getAdapterPosition(), null);
              }
          });

          // Setting a listener makes this row clickable, so taps on it are used up here and never
          // reach the cell's own click handler.
          priceListLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
              }
          });

      }catch (Exception e){
          // If any step fails, it is logged, and the rest of the bind is skipped for this cell.
          AppLog.log("LiveTakeTwoAudiceFragment2 列表适配器  Exception :" + e.getMessage());

      }
    }

}
