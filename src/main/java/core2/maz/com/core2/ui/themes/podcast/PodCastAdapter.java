/*
 * Shows a list of podcast menu items in a RecyclerView: date, title, HTML summary, remaining time,
 * a listening-progress bar, and save, download and play controls. Clicks on a row go to the owning
 * PodCastFragment. Player state comes in through updatePlayerItem, updatePlayerItemProgress and
 * updatePlayerPreviousItem, which store identifiers and numbers in adapter fields and request a
 * rebind. setData then reads those fields, together with the static AppFeedManager.progressMap, to
 * pick each row's highlight, progress and time.
 */
package core2.maz.com.core2.ui.themes.podcast;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core2.maz.com.core2.R;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.actionitems.download.DownloadUtils;
import core2.maz.com.core2.features.actionitems.save.SaveActionItem;
import core2.maz.com.core2.features.actionitems.save.SaveUtils;
import core2.maz.com.core2.features.audioplayer.audioutils.AudioUtil;
import core2.maz.com.core2.features.usersync.RememberSpot;
import core2.maz.com.core2.managers.FontManger;
import core2.maz.com.core2.ui.activities.MainActivity;
import core2.maz.com.core2.ui.themes.utilities.ThemeUtils;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.UiUtil;

import java.util.ArrayList;

public class PodCastAdapter extends RecyclerView.Adapter<PodCastAdapter.PodCastViewHolder> {

	/**
	 * menuIdentifier starts null and is set by updatePlayerItem. completeMenuIdentifier starts
	 * empty because setData calls isEmpty() on it; it is a one-shot marker that is cleared after
	 * its row is redrawn.
	 */
	private String menuIdentifier, completeMenuIdentifier = "";
	/**
	 * These three are set together by updatePlayerItemProgress and read only for the row whose
	 * identifier equals progressIdentifier.
	 */
	private String progressIdentifier;
	private int remainingTime;
	private Typeface headerTypeFace;
	/**
	 * Position of the last row bound as playing; it starts at 0 and decides which single row
	 * updatePlayerItemProgress refreshes.
	 */
	private int playPosition;
	private int progress;
	private Context context;
	private ArrayList<Menu> menus;
	private LayoutInflater inflater;
	private PodCastFragment podCastFragment;

	public PodCastAdapter(Context context, ArrayList<Menu> menus, PodCastFragment podCastFragment) {
		this.context = context;
		this.menus = menus;
		this.podCastFragment = podCastFragment;
		inflater = LayoutInflater.from(context);
		// Ids equal positions (see getItemId), so an id names a slot in the list rather than a
		// particular menu item.
		setHasStableIds(true);
		// If loading the font fails, the stack trace is printed and headerTypeFace stays null, so
		// setDynamicFonts leaves the title font unchanged.
		if (!AppUtils.isEmpty(context)) {
			try {
				headerTypeFace = FontManger.getTypeface(FontManger.getHeaderFontName(context));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getItemCount() {
		// A null or empty list yields zero rows.
		if (!AppUtils.isEmpty(menus) && menus.size() > 0) {
			return menus.size();
		}
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onBindViewHolder(PodCastViewHolder holder, int position) {
		holder.setData(menus.get(position), position);
	}

	@Override
	public PodCastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row itself.
		View view = inflater.inflate(R.layout.layout_podcast_item, parent, false);
		return new PodCastViewHolder(view);
	}

	public class PodCastViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView(R.id.podCastItem)
		ConstraintLayout podCastItem;
		@BindView(R.id.tvDate)
		TextView tvDate;
		@BindView(R.id.tvTitle)
		TextView tvTitle;
		@BindView(R.id.tvSummary)
		TextView tvSummary;
		@BindView(R.id.tvTime)
		TextView tvTime;
		@BindView(R.id.ivDetailArrow)
		ImageView ivDetailArrow;
		@BindView(R.id.ivSave)
		ImageView ivSave;
		@BindView(R.id.ivDownload)
		ImageView ivDownload;
		@BindView(R.id.downloading)
		TextView downloading;
		@BindView(R.id.offlineAvail)
		LinearLayout offlineAvail;
		@BindView(R.id.ivPlay)
		ImageView ivPlay;
		@BindView(R.id.rememberSpot)
		ProgressBar rememberSpot;

		public PodCastViewHolder(View itemView) {
			super(itemView);
			// Must run before the listeners are set, because the bound fields are null until then.
			ButterKnife.bind(this, itemView);
			ivPlay.setOnClickListener(this);
			ivSave.setOnClickListener(this);
			ivDownload.setOnClickListener(this);
			offlineAvail.setOnClickListener(this);
			// Clicks on the row outside the four controls reach the default branch of onClick.
			itemView.setOnClickListener(this);
		}

		private void setButtonColor() {
			// Tints are applied only when a button colour is configured; otherwise the icons keep
			// their current tint.
			if (!AppUtils.isEmpty(AudioUtil.getButtonColor())) {
				int buttonColor = CachingManager.getColor(AudioUtil.getButtonColor());
				int progressColor = CachingManager.getColor(AudioUtil.getProgressColor());
				rememberSpot.setProgressTintList(ColorStateList.valueOf(progressColor));
				ivSave.setColorFilter(buttonColor);
				ivDownload.setColorFilter(buttonColor);
				ivPlay.setColorFilter(buttonColor);
			}
		}

		private void setDetailArrowVisibility(final String menuType, final String identifier, final int position) {
			// "live" is matched ignoring case, while "vid", "fake" and "audio" must match exactly,
			// so "Live" shows the controls but "Audio" hides them.
			int visibility = "vid".equals(menuType) || "live".equalsIgnoreCase(menuType)
					|| "fake".equals(menuType) || "audio".equals(menuType) ? View.VISIBLE : View.GONE;
			ivDetailArrow.setVisibility(visibility);
			ivPlay.setVisibility(visibility);
			// Highlights the row when it matches either the adapter's playing item or
			// MainActivity.audioIdentifier, and records its position for progress refreshes.
			// identifier must be non-null.
			if (identifier.equalsIgnoreCase(menuIdentifier) || identifier.equalsIgnoreCase(MainActivity.audioIdentifier)) {
				playPosition = position;
				ivPlay.setImageResource(R.drawable.podcast_pause);
				setSelectedColor(ContextCompat.getColor(context, R.color.color_454545));
				podCastItem.setBackgroundDrawable(AudioUtil.getPodcastAudioGradient());
			} else {
				ivPlay.setImageResource(R.drawable.podcast_play);
				setSelectedColor(ContextCompat.getColor(context, R.color.privacy_txt_color));
				podCastItem.setBackgroundDrawable(null);
			}
		}

		private void setDownloadVisibility(Menu menu) {
			// Casts context to MainActivity, so the adapter must be built with that activity as
			// its context.
			DownloadUtils.handleDownloadIcon(menu, rememberSpot, null, ivSave, ivDownload, offlineAvail, downloading, (MainActivity) context, true);
		}

		private void setDynamicFonts() {
			if (!AppUtils.isEmpty(headerTypeFace))
				tvTitle.setTypeface(headerTypeFace);
		}

		private void setRemainingTime(Menu menu) {
			if (!AppUtils.isEmpty(menu.getDuration())) {
				// The result subtracts the elapsed time from AudioUtil's remaining value. Example:
				// remaining 600000 and currentTime 120.5 s give millis 120500 and time 479500.
				float currentTime = RememberSpot.getInstance(context).getCurrentTimeInSeconds(menu);
				long millis = (long) (currentTime * 1000);
				long time = AudioUtil.getTimeRemaining(menu.getDuration()) - millis;
				tvTime.setText(AudioUtil.getTimeInHourMin(String.valueOf(time)));
			} else {
				tvTime.setText(null);
			}
		}

		private void setRememberSpot(Menu menu) {
			float percentage = RememberSpot.getInstance(context).getPercentage(menu);
			rememberSpot.setVisibility(View.VISIBLE);
			// Scaled by 100 and truncated toward zero, so 0.375 becomes 37.
			rememberSpot.setProgress((int) (percentage * 100));
		}

		private void setSaveVisibility(Menu menu) {
			// Types "menu", "pdf" and "apdf" never show the save icon, in any letter case.
			if ("menu".equalsIgnoreCase(menu.getType()) || "pdf".equalsIgnoreCase(menu.getType()) || "apdf".equalsIgnoreCase(menu.getType())) {
				ivSave.setVisibility(View.GONE);
			} else {
				ivSave.setVisibility(View.VISIBLE);
				SaveUtils.handleSaveStatus(menu, ivSave, context);
			}
		}

		private void setSelectedColor(int selectedColor) {
			tvDate.setTextColor(selectedColor);
			tvSummary.setTextColor(selectedColor);
			tvTime.setTextColor(selectedColor);
		}

		@Override
		public void onClick(View view) {
			int position = getAdapterPosition();
			// getAdapterPosition() returns -1 while the row is being laid out or removed; the
			// range check drops clicks in that state.
			if (position >= 0 && position < menus.size()) {
				Menu menu = menus.get(position);
				switch (view.getId()) {
					case R.id.ivDownload:
						// Switches to the "downloading" label only when the download action
						// reports that it started.
						if (DownloadUtils.handleDownLoadAction(menu, context, true)) {
							ivDownload.setVisibility(View.GONE);
							downloading.setVisibility(View.VISIBLE);
						}
						break;
					case R.id.ivPlay:
						// Playback needs either a network connection or an offline copy; otherwise
						// an alert is shown.
						if (AppUtils.isInternetAvailableOnDevice() || AppUtils.isItemAvailableOffline(menu)) {
							// Tells the fragment whether this row is already playing; the match
							// ignores case, and a null menuIdentifier counts as not playing.
							boolean isPlaying = !AppUtils.isEmpty(menuIdentifier) && menuIdentifier.equalsIgnoreCase(menu.getIdentifier());
							podCastFragment.onPlayClickedEvent(menu, position, isPlaying);
						} else {
							UiUtil.showAlertDialog((MainActivity) context, context.getString(R.string.no_internet_msg), false);
						}
						break;
					case R.id.ivSave:
						SaveUtils.onSavedIconClickEvent(context, podCastFragment, new SaveActionItem(menu, position, false, false, false, false));
						break;
					case R.id.offlineAvail:
						DownloadUtils.deleteDownloadedFile(menu, offlineAvail, ivDownload, context);
						break;
					default:
						podCastFragment.onRowClickedEvent(menu, position);
						break;
				}
			}
		}

		public void setData(Menu menu, int position) {
			// Runs first; every later step then sets colours and visibility on these same views.
			ThemeUtils.checkForOffline(menu.getIdentifier(), menu.getType(), podCastItem, itemView,
					ivSave, ivDownload, ivPlay);
			setButtonColor();
			tvDate.setText(AudioUtil.getDateLabel(menu));
			tvTitle.setText(menu.getTitle());
			String summary = menu.getSummary();
			if (summary != null) {
				// API 24 and later need the flagged overload; older versions use the
				// single-argument form.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					tvSummary.setText(Html.fromHtml(summary, Html.FROM_HTML_MODE_LEGACY));
				} else {
					tvSummary.setText(Html.fromHtml(summary));
				}
			} else {
				tvSummary.setText(null);
			}
			setDynamicFonts();
			setDownloadVisibility(menu);
			setSaveVisibility(menu);
			setDetailArrowVisibility(menu.getType(), menu.getIdentifier(), position);

			// When this app flag is set, black overrides the configured tints that setButtonColor
			// applied to the bar, save and download icons.
			if (AppConstants.isBloomberg()) {
				rememberSpot.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
				ivSave.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
				ivDownload.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
			}
			// Rows of type "menu" skip progress and time, so those views keep whatever this holder
			// last showed.
			if (!"menu".equalsIgnoreCase(menu.getType())) {
				// Progress is chosen in order: a progressMap entry first, then the live value
				// pushed for progressIdentifier, then the stored remember-spot.
				if (!AppFeedManager.progressMap.isEmpty() && AppFeedManager.progressMap.containsKey(menu.getIdentifier())) {
					rememberSpot.setProgress(AppFeedManager.progressMap.get(menu.getIdentifier()));

					// A value above 99 means the download is finished: the entry is removed, the
					// bar is reset, and offline or download controls are shown depending on
					// whether the item is now available offline.
					if(rememberSpot.getProgress()>99) {
						AppFeedManager.progressMap.remove(menu.getIdentifier());
						rememberSpot.setProgress(0);
						offlineAvail.setVisibility(AppUtils.isItemAvailableOffline(menu) ? View.VISIBLE : View.GONE);
						ivDownload.setVisibility(AppUtils.isItemAvailableOffline(menu) ? View.GONE : View.VISIBLE);
						downloading.setVisibility(View.GONE);
					}

				}else if(menu.getIdentifier().equalsIgnoreCase(progressIdentifier)){
					updateProgress(progress);
				} else {
					setRememberSpot(menu);
				}

				// One-shot override for the item that just finished: its saved spot is redrawn
				// once, then the marker is cleared so later binds follow the normal order.
				if (!completeMenuIdentifier.isEmpty()&&completeMenuIdentifier.equalsIgnoreCase(menu.getIdentifier())) {
					setRememberSpot(menu);
					completeMenuIdentifier = "";
				}

				// The playing row shows the remainingTime pushed by the player instead of the
				// value computed from its saved spot.
				if(menu.getIdentifier().equalsIgnoreCase(progressIdentifier)){
					tvTime.setText(AudioUtil.getTimeInHourMin(String.valueOf(remainingTime)));
				} else { setRemainingTime(menu);}

			}
			// Runs last, so it has the final say after setSaveVisibility may have made the icon
			// visible.
			SaveUtils.hideSaveIcon(ivSave);
		}

		public void updateProgress(int progress) {
			rememberSpot.setVisibility(View.VISIBLE);
			rememberSpot.setProgress(progress);
		}

	}

	public void updatePlayerItem(String menuIdentifier) {
		this.menuIdentifier = menuIdentifier;
		// A full rebind is needed because the row that was playing before must also lose its
		// highlight.
		notifyDataSetChanged();
	}

	public void updatePlayerItemProgress(String progressIdentifier, int progress, int remainingTime) {
		this.progressIdentifier=progressIdentifier;
		this.progress=progress;
		this.remainingTime=remainingTime;
		// Refreshes only the row at playPosition, the position setDetailArrowVisibility last
		// recorded as playing.
		notifyItemChanged(playPosition);
	}

	public void updatePlayerPreviousItem(String menuIdentifier) {
		this.completeMenuIdentifier = menuIdentifier;
		// A full rebind, because the finished item's position is not tracked.
		notifyDataSetChanged();
	}
}
