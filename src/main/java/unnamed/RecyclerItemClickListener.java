/*
 * Turns the raw touches on a RecyclerView into item clicks, item long clicks and clicks or long
 * clicks on registered child views, reported through four abstract callbacks.
 * onInterceptTouchEvent binds to the RecyclerView on the first event, feeds every event to a
 * gesture detector and never intercepts. The inner GestureListener records the item under the
 * finger on down, then on tap or long press picks either the first enabled registered child under
 * the finger or the whole item. The outer fields longPressed, pressedView and handled carry state
 * between these callbacks and the ACTION_UP cleanup.
 */
package unnamed;

import android.os.Build;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

	public static String TAG = "SimpleClickListener";

	public ItemAdapter adapter;
	private RecyclerView recyclerView;//Internal recycler view
	private boolean longPressed = false;
	private GestureDetectorCompat gestureDetector;
	private boolean handled = false;
	private View pressedView = null;

	//--------Override below--------------
	public abstract void onItemClick(ItemAdapter adapter, View view, int position);
	public abstract void onItemLongClick(ItemAdapter adapter, View view, int position);
	public abstract void onItemChildClick(ItemAdapter adapter, View view, int position);
	public abstract void onItemChildLongClick(ItemAdapter adapter, View view, int position);

	public RecyclerItemClickListener() {
		super();
	}

	//Return true if the item at this position has one of the special, non-clickable view types
	private boolean isPositionNonClickable(int layoutPosition) {
		int itemType;
		if (adapter == null) {
			if (recyclerView == null) return false;//Return false by default
			// Falls back to the RecyclerView's adapter when none is set; the cast assumes that
			// adapter is an ItemAdapter.
			adapter = (ItemAdapter) recyclerView.getAdapter();
		}
		itemType = adapter.getItemViewType(layoutPosition);
		// The same four view types are checked again in isNonClickableType, so both lists must be
		// changed together.
		return (itemType == 1365 ||
				itemType == 273 ||
				itemType == 819 ||
				itemType == 546);
	}

	private void setBackgroundHotspot(MotionEvent event, View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null && view.getBackground() != null) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// Screen coordinates minus the view's screen position give a hotspot relative to the
			// view: a touch at raw (130, 260) on a view placed at (100, 200) gives (30, 60).
			view.getBackground().setHotspot(event.getRawX() - location[0], event.getRawY() - location[1]);
		}
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
		gestureDetector.onTouchEvent(e);
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
		// Rebinds when first used or when attached to another RecyclerView, so the adapter and
		// detector always belong to the list being touched.
		if (this.recyclerView==null) {
			this.recyclerView = recyclerView;
			adapter = (ItemAdapter) this.recyclerView.getAdapter();
			gestureDetector = new GestureDetectorCompat(this.recyclerView.getContext(), new GestureListener(this.recyclerView));
		} else if (this.recyclerView != recyclerView) {
			this.recyclerView = recyclerView;
			adapter = (ItemAdapter) this.recyclerView.getAdapter();
			gestureDetector = new GestureDetectorCompat(this.recyclerView.getContext(), new GestureListener(this.recyclerView));
		}
		// After a long press the detector does not report a tap, so its result is false on
		// ACTION_UP. If onShowPress or onLongPress set handled, this branch clears the press and
		// resets the flags. Taps return true and are cleaned up by clearPressedState instead.
		if (!gestureDetector.onTouchEvent(e) && e.getActionMasked() == MotionEvent.ACTION_UP && handled) {
			if (pressedView != null) {
				MultiItemViewHolder vh = (MultiItemViewHolder) this.recyclerView.getChildViewHolder(pressedView);
				if (vh == null || !isNonClickableType(vh.getItemViewType())) {
					pressedView.setPressed(false);
				}
			}
			handled = false;
			longPressed = false;
		}
		// Returning false leaves the events to the RecyclerView and its children, so scrolling and
		// child widgets still work.
		return false;
	}

	public boolean isTouchInside(View view, MotionEvent e) {
		int[] location = new int[2];
		int viewX, viewY;
		if (view == null || !view.isShown()) {
			return false;
		}
		view.getLocationOnScreen(location);
		viewX = location[0];
		viewY = location[1];
		// Edges count as inside: for a view at x=100 with width 50, rawX 150 is inside and 151 is
		// outside. Hidden or null views never match.
		if (e.getRawX() < viewX || e.getRawX() > (viewX + view.getWidth())
				|| e.getRawY() < viewY || e.getRawY() > (viewY + view.getHeight())) {
			return false;
		}
		return true;
	}

	private boolean isNonClickableType(int viewType){
		return viewType == 1365 ||
				viewType == 273 ||
				viewType == 819 ||
				viewType == 546;
	}

	public class GestureListener extends GestureDetector.SimpleOnGestureListener {

		private RecyclerView recyclerView;

		public GestureListener(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		private void clearPressedState(final View pressed) {
			if (pressed != null) {
				pressed.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Unpressing 50 ms later keeps the pressed look briefly visible, while the
						// flags below are reset at once.
						if (pressed != null) pressed.setPressed(false);
					}
				}, 50);
			}
			longPressed = false;
			pressedView = null;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Despite the name, this only marks that a down was seen. pressedView is null when the
			// finger lands outside every item, and the other callbacks then do nothing.
			longPressed = true;
			pressedView = recyclerView.findChildViewUnder(e.getX(), e.getY());
			super.onDown(e);
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Ignores long presses while the list is scrolling or settling.
			if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
			if (longPressed && pressedView != null) {
				MultiItemViewHolder vh;
				Set<Integer> childClickViews;
				Set<Integer> childLongClickViews;
				pressedView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				vh = (MultiItemViewHolder) recyclerView.getChildViewHolder(pressedView);
				if (isPositionNonClickable(vh.getLayoutPosition())) return;
				// Ids come from getChildLongClickViewIds. The first enabled one under the finger
				// gets onItemChildLongClick, but if its id is also in getNestedViewIds, nothing
				// fires at all, not even the item long click.
				childClickViews = vh.getChildLongClickViewIds();
				childLongClickViews = vh.getNestedViewIds();
				boolean isChildLongClickHandled = false;
				if (childClickViews != null && childClickViews.size() > 0) {
					find:
					for (int id : childClickViews) {
						View targetView = pressedView.findViewById(id);
						if (isTouchInside(targetView, e) && targetView.isEnabled()) {
							if (childLongClickViews != null && childLongClickViews.contains(id)) {
								isChildLongClickHandled = true;
								break find;
							} else {
								isChildLongClickHandled = true;
								RecyclerItemClickListener.this.setBackgroundHotspot(e, targetView);
								// Reported positions exclude header rows: layout position 3 with
								// one header gives 2.
								onItemChildLongClick(adapter, targetView, vh.getLayoutPosition() - adapter.getHeaderLayoutCount());
								targetView.setPressed(true);
								handled = true;
								break find;
							}
						}
					}
				}
				if (!isChildLongClickHandled) {
					// When no child claimed the press, the whole item gets the long click and
					// every registered child is shown unpressed.
					RecyclerItemClickListener.this.onItemLongClick(adapter, pressedView, vh.getLayoutPosition() - adapter.getHeaderLayoutCount());
					RecyclerItemClickListener.this.setBackgroundHotspot(e, pressedView);
					pressedView.setPressed(true);
					if (childClickViews != null) {
						for (int id : childClickViews) {
							View targetView = pressedView.findViewById(id);
							if (targetView != null) targetView.setPressed(false);
						}
					}
					handled = true;
				}
			}
		}

		@Override
		public void onShowPress(MotionEvent e) {
			if (longPressed && pressedView != null) {
				// Marks the gesture so that the ACTION_UP branch in onInterceptTouchEvent clears
				// the press if no tap follows.
				handled = true;
			}
			super.onShowPress(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (longPressed && pressedView != null) {
				if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return false;
				MultiItemViewHolder vh;
				Set<Integer> childClickViews;
				Set<Integer> childLongClickViews;
				final View pressed = pressedView;
				vh = (MultiItemViewHolder) recyclerView.getChildViewHolder(pressed);
				if (isPositionNonClickable(vh.getLayoutPosition())) return false;
				// The first enabled child from getChildClickViewIds that lies under the finger
				// gets onItemChildClick and the method returns true. Children that are missed are
				// unpressed along the way. A hit whose id is in getNestedViewIds returns false
				// with no click.
				childClickViews = vh.getChildClickViewIds();
				childLongClickViews = vh.getNestedViewIds();
				if (childClickViews != null && childClickViews.size() > 0) {
					for (int id : childClickViews) {
						View child = pressed.findViewById(id);
						if (child == null) continue;
						if (isTouchInside(child, e) && child.isEnabled()) {
							if (childLongClickViews != null && childLongClickViews.contains(id)) {
								return false;
							}
							RecyclerItemClickListener.this.setBackgroundHotspot(e, child);
							child.setPressed(true);
							RecyclerItemClickListener.this.onItemChildClick(adapter, child, vh.getLayoutPosition() - adapter.getHeaderLayoutCount());
							clearPressedState(child);
							return true;
						} else {
							child.setPressed(false);
						}
					}
					// Reached only when no registered child was hit, so the tap goes to the whole
					// item.
					RecyclerItemClickListener.this.setBackgroundHotspot(e, pressed);
					pressedView.setPressed(true);
					for (int id : childClickViews) {
						View child = pressed.findViewById(id);
						if (child == null) continue;
						child.setPressed(false);
					}
					RecyclerItemClickListener.this.onItemClick(adapter, pressed, vh.getLayoutPosition() - adapter.getHeaderLayoutCount());
				} else {
					RecyclerItemClickListener.this.setBackgroundHotspot(e, pressedView);
					pressed.setPressed(true);
					if (childClickViews != null && childClickViews.size() > 0) {
						for (int id : childClickViews) {
							View child = pressed.findViewById(id);
							if (child == null) continue;
							child.setPressed(false);
						}
					}
					RecyclerItemClickListener.this.onItemClick(adapter, pressed, vh.getLayoutPosition() - adapter.getHeaderLayoutCount());
				}
				clearPressedState(pressed);
			}
			// Also returns true when no down was recorded, telling the detector the tap was
			// consumed.
			return true;
		}
	}

}
