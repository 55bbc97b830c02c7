/*
 * Shows per-status order counts for one organisation as up to eight tappable rows, whose labels,
 * counts and targets depend on the order type. initData reads the arguments and calls getSummary,
 * which sends a request through PostOrderApi. Either callback hands a list, or null, to
 * loadSummaries, which rebuilds the 27-slot summaries list on a worker thread and then posts
 * message 1 to the handler. The handler closes the progress, clears the static loading flag,
 * resets row visibility and calls refreshItems to bind counts and click listeners. handleCount
 * later adjusts one slot in place and redraws without a new request.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.RoundedCountView;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.ArrayList;

public class MerchantPostOrderFragment extends BaseFragment {
	/**
	 * Argument keys read by initData: one for the organisation code (a long) and one for the order
	 * type (an int) that picks the branch of refreshItems.
	 */
	public static final String TAG_ORG_CODE = "tag_org_code";
	public static final String TAG_ORDER_TYPE = "tag_order_type";
	/**
	 * Holds 27 slots once loadSummaries has run, and each status code owns a fixed slot.
	 * refreshItems reads one range per order type: type 1 uses 0–2, type 2 uses 3–7, type 3 uses
	 * 8–11, type 4 uses 12–18 and type 5 uses 19–26. The field is null until the first load
	 * finishes.
	 */
	ArrayList<MerchantPostOrderSummaryBean> summaries;
	private View containerView;
	@ViewInject(R.id.awo)
	private View mLine0;
	@ViewInject(R.id.aws)
	private View mLine1;
	@ViewInject(R.id.aww)
	private View mLine2;
	@ViewInject(R.id.ax0)
	private View mLine3;
	@ViewInject(R.id.ax4)
	private View mLine4;
	@ViewInject(R.id.ax9)
	private View mLine5;
	@ViewInject(R.id.axd)
	private View mLine6;
	@ViewInject(R.id.axi)
	private View mLine7;
	@ViewInject(R.id.axn)
	private View mLine8;
	@ViewInject(R.id.a_h)
	private RelativeLayout mRlItem1;
	@ViewInject(R.id.a_i)
	private RelativeLayout mRlItem2;
	@ViewInject(R.id.a_j)
	private RelativeLayout mRlItem3;
	@ViewInject(R.id.a_k)
	private RelativeLayout mRlItem4;
	@ViewInject(R.id.ax5)
	private RelativeLayout mRlItem5;
	@ViewInject(R.id.ax_)
	private RelativeLayout mRlItem6;
	@ViewInject(R.id.axe)
	private RelativeLayout mRlItem7;
	@ViewInject(R.id.axj)
	private RelativeLayout mRlItem8;
	@ViewInject(R.id.awp)
	private TextView mTvDesItem1;
	@ViewInject(R.id.awt)
	private TextView mTvDesItem2;
	@ViewInject(R.id.awx)
	private TextView mTvDesItem3;
	@ViewInject(R.id.ax1)
	private TextView mTvDesItem4;
	@ViewInject(R.id.ax6)
	private TextView mTvDesItem5;
	@ViewInject(R.id.axa)
	private TextView mTvDesItem6;
	@ViewInject(R.id.axf)
	private TextView mTvDesItem7;
	@ViewInject(R.id.axk)
	private TextView mTvDesItem8;
	@ViewInject(R.id.awr)
	private RoundedCountView mTvItem1;
	@ViewInject(R.id.awv)
	private RoundedCountView mTvItem2;
	@ViewInject(R.id.awz)
	private RoundedCountView mTvItem3;
	@ViewInject(R.id.ax3)
	private RoundedCountView mTvItem4;
	@ViewInject(R.id.ax8)
	private RoundedCountView mTvItem5;
	@ViewInject(R.id.axc)
	private RoundedCountView mTvItem6;
	@ViewInject(R.id.axh)
	private RoundedCountView mTvItem7;
	@ViewInject(R.id.axm)
	private RoundedCountView mTvItem8;
	/**
	 * Requests are sent only when this is above zero; it is set from the arguments in initData or
	 * through setOrgCode.
	 */
	private long orgCode;
	private int merchantType;
	/**
	 * Selects which of the five layouts refreshItems applies; any other value leaves the rows as
	 * resetItemVisibility set them, with no counts bound.
	 */
	private int orderType;
	/**
	 * True from initData until onDestroy; isAdd reports it.
	 */
	private boolean attached;
	/**
	 * Static, so every instance of this fragment shares it. initData sets it, the handler clears
	 * it after a load, and getSummary uses it to decide whether to show the progress indicator.
	 */
	static boolean loading;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// The activity cast or call can throw, for example when the fragment is no longer
				// attached. The exception is swallowed so that the flag reset and redraw below
				// still run.
				try {
					((MerchantPostOrderActivity) getActivity()).closeProgress();
				} catch (Exception e) {

				}
				loading = false;
				// Visibility is restored to the defaults first because refreshItems only hides or
				// shows the rows that differ for its order type.
				resetItemVisibility();
				refreshItems();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Sends type as SearchType along with the current orgCode. It returns the value
	 * PostOrderApi.requestOrderDetail gives back, which getSummary passes to showProgress.
	 */
	private String requestSummary(int type) {
		RequestParams params = new RequestParams();
		params.put("SearchType", type);
		params.put("OrgCode", orgCode);
		String task = PostOrderApi.requestOrderDetail(getActivity(), params, new ApiCallback<JSONObject>(MerchantPostOrderFragment.this) {

			@Override
			public void onError(int errorCode, String message) {
				ToastUtil.showText(getActivity(), BaseApiHelper.parseErrorMessage(message));
				// Passing null still rebuilds the 27 fresh slots and posts the redraw, so the
				// progress closes and the rows show new beans instead of stale counts.
				loadSummaries(null);
			}

			@Override
			public void onSuccess(JSONObject json) {
				loadSummaries(PostOrderApi.parseSummaryList(json.toString()));
			}
		});
		return task;
	}

	/**
	 * statusTitle is a string resource id, not text. It travels as the "title" extra with the
	 * status, org code and merchant type. The list is opened for a result with request code 151
	 * through context, which must be a BaseActivity.
	 */
	private void startOrderList(int status, int statusTitle) {
		Intent intent = new Intent(context, MerchantPostOrderListActivity.class).putExtra("status", status).putExtra("title", statusTitle)
				.putExtra("org_code", orgCode).putExtra("tag_merchant_type", merchantType);
		((BaseActivity) context).startActivityForResult(intent, 151);
	}

	/**
	 * Changes the Count of one slot in place. A decrement stops at zero, so a Count of 0 minus one
	 * is reset to 0, while an increment has no upper bound. Any exception, such as summaries still
	 * being null or an index outside 0–26, is printed and ignored.
	 */
	private void updateCount(int index, boolean isMinus) {
		try {
			MerchantPostOrderSummaryBean bean = summaries.get(index);
			if (bean != null) {
				if (isMinus) {
					bean.Count--;
					if (bean.Count < 0) {
						bean.Count = 0;
					}
				} else {
					bean.Count++;
				}
			}
			summaries.set(index, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void bindCount(RoundedCountView textView, int count) {
		textView.setCount(count);
	}

	/**
	 * Overwrites a slot by index. The list must already hold index+1 entries, which loadSummaries
	 * ensures by filling 27 first.
	 */
	private void setSummary(MerchantPostOrderSummaryBean bean, int index) {

		summaries.set(index, bean);
	}

	/**
	 * The work runs on a new thread. Through finally it always ends by posting message 1, even
	 * when list is null or an exception is thrown.
	 */
	private void loadSummaries(final ArrayList<MerchantPostOrderSummaryBean> list) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Reuses the existing list, so the field keeps referring to the same object
					// across reloads.
					if (summaries == null) {
						summaries = new ArrayList<MerchantPostOrderSummaryBean>();
					} else {
						summaries.clear();
					}
					// Every slot is filled before the server beans are placed, so refreshItems and
					// updateCount can index any of the 27 positions. A slot with no matching
					// status keeps a new bean.
					for (int i = 0; i < 27; i++) {
						summaries.add(new MerchantPostOrderSummaryBean());
					}
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							MerchantPostOrderSummaryBean bean = list.get(i);
							// Maps status to slot by block: 101–103 to 0–2, 201–205 to 3–7,
							// 301–304 to 8–11, 401–405 to 12–16 and 501–508 to 19–26. For example,
							// status 203 lands in slot 5 and shows as the third row of order type
							// 2. A later bean with the same status replaces an earlier one, and
							// unknown statuses are dropped.
							switch (bean.Status) {
							case 101:

								setSummary(bean, 0);
								break;
							case 102:

								setSummary(bean, 1);
								break;
							case 103:
								setSummary(bean, 2);

								break;
							case 201:

								setSummary(bean, 3);
								break;
							case 202:

								setSummary(bean, 4);
								break;
							case 203:

								setSummary(bean, 5);
								break;
							case 204:

								setSummary(bean, 6);
								break;
							case 205:

								setSummary(bean, 7);
								break;
							case 301:

								setSummary(bean, 8);
								break;
							case 302:

								setSummary(bean, 9);
								break;
							case 303:

								setSummary(bean, 10);
								break;
							case 304:

								setSummary(bean, 11);
								break;
							case 401:

								setSummary(bean, 12);
								break;
							case 402:

								setSummary(bean, 13);
								break;
							case 403:

								setSummary(bean, 14);
								break;
							case 404:

								setSummary(bean, 15);
								break;
							case 405:

								setSummary(bean, 16);
								break;
							// 406 and 408 share slot 17. If both arrive, the one later in the list
							// replaces the other; their counts are not added.
							case 406:
							case 408:

								setSummary(bean, 17);
								break;
							// 407 and 409 share slot 18 in the same way.
							case 407:
							case 409:

								setSummary(bean, 18);
								break;
							case 501:

								setSummary(bean, 19);
								break;
							case 502:

								setSummary(bean, 20);
								break;
							case 503:

								setSummary(bean, 21);
								break;
							case 504:

								setSummary(bean, 22);
								break;
							case 505:

								setSummary(bean, 23);
								break;
							case 506:

								setSummary(bean, 24);
								break;
							case 507:

								setSummary(bean, 25);
								break;
							case 508:

								setSummary(bean, 26);
								break;
							default:
								break;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					handler.sendEmptyMessage(1);
				}

			}
		}).start();

	}

	/**
	 * Must run after loadSummaries has filled summaries, since every case reads slots with get.
	 * Each case sets labels, binds counts from its slot range and attaches listeners that open the
	 * list for the matching status code. In each case the divider numbered like the last visible
	 * row is hidden.
	 */
	final void refreshItems() {
		switch (orderType) {
		case 1:
			// Order type 1 shows three rows, so rows 4 and 5 and dividers 3 to 5 are hidden.
			mRlItem4.setVisibility(View.GONE);
			mRlItem5.setVisibility(View.GONE);
			mLine3.setVisibility(View.GONE);
			mLine4.setVisibility(View.GONE);
			mLine5.setVisibility(View.GONE);
			mTvDesItem1.setText(ResourceUtil.getString(R.string.art));
			mTvDesItem2.setText(ResourceUtil.getString(R.string.aru));
			mTvDesItem3.setText(ResourceUtil.getString(R.string.arv));

			bindCount(mTvItem1, summaries.get(0).Count);
			bindCount(mTvItem2, summaries.get(1).Count);
			bindCount(mTvItem3, summaries.get(2).Count);

			mRlItem1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(101, R.string.an8);
				}
			});
			mRlItem2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(102, R.string.an9);
				}
			});
			mRlItem3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(103, R.string.an_);

				}
			});
			break;
		// Order type 2 uses all five default rows, with slots 3 to 7 and statuses 201 to 205.
		case 2:
			mLine5.setVisibility(View.GONE);
			mTvDesItem1.setText(ResourceUtil.getString(R.string.ana));
			mTvDesItem2.setText(ResourceUtil.getString(R.string.anb));
			mTvDesItem3.setText(ResourceUtil.getString(R.string.anc));
			mTvDesItem4.setText(ResourceUtil.getString(R.string.and));
			mTvDesItem5.setText(ResourceUtil.getString(R.string.ane));

			bindCount(mTvItem1, summaries.get(3).Count);
			bindCount(mTvItem2, summaries.get(4).Count);
			bindCount(mTvItem3, summaries.get(5).Count);
			bindCount(mTvItem4, summaries.get(6).Count);
			bindCount(mTvItem5, summaries.get(7).Count);

			mRlItem1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(201, R.string.ana);
				}
			});
			mRlItem2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(202, R.string.anb);
				}
			});
			mRlItem3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(203, R.string.anc);

				}
			});
			mRlItem4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(204, R.string.and);
				}
			});
			mRlItem5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(205, R.string.ane);

				}
			});
			break;
		// Order type 3 shows four rows, with slots 8 to 11 and statuses 301 to 304.
		case 3:
			mRlItem5.setVisibility(View.GONE);
			mLine4.setVisibility(View.GONE);
			mLine5.setVisibility(View.GONE);

			mTvDesItem1.setText(ResourceUtil.getString(R.string.anl));
			mTvDesItem2.setText(ResourceUtil.getString(R.string.anm));
			mTvDesItem3.setText(ResourceUtil.getString(R.string.ann));
			mTvDesItem4.setText(ResourceUtil.getString(R.string.ano));

			bindCount(mTvItem1, summaries.get(8).Count);
			bindCount(mTvItem2, summaries.get(9).Count);
			bindCount(mTvItem3, summaries.get(10).Count);
			bindCount(mTvItem4, summaries.get(11).Count);
			mRlItem1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(301, R.string.anl);
				}
			});
			mRlItem2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(302, R.string.anm);
				}
			});
			mRlItem3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(303, R.string.ann);

				}
			});
			mRlItem4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(304, R.string.ano);
				}
			});

			break;
		// Order type 4 shows seven rows, bringing back rows 6 and 7, which resetItemVisibility
		// hid.
		case 4:
			mRlItem6.setVisibility(View.VISIBLE);
			mRlItem7.setVisibility(View.VISIBLE);
			mLine6.setVisibility(View.VISIBLE);
			mLine7.setVisibility(View.GONE);
			mTvDesItem1.setText(ResourceUtil.getString(R.string.anp));
			mTvDesItem2.setText(ResourceUtil.getString(R.string.anq));
			mTvDesItem3.setText(ResourceUtil.getString(R.string.anr));
			mTvDesItem4.setText(ResourceUtil.getString(R.string.ans));
			mTvDesItem5.setText(ResourceUtil.getString(R.string.ant));
			mTvDesItem6.setText(ResourceUtil.getString(R.string.anj));
			mTvDesItem7.setText(ResourceUtil.getString(R.string.ank));

			bindCount(mTvItem1, summaries.get(12).Count);
			bindCount(mTvItem2, summaries.get(13).Count);
			bindCount(mTvItem3, summaries.get(14).Count);
			bindCount(mTvItem4, summaries.get(15).Count);
			bindCount(mTvItem5, summaries.get(16).Count);
			bindCount(mTvItem6, summaries.get(17).Count);
			bindCount(mTvItem7, summaries.get(18).Count);

			mRlItem1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(401, R.string.anp);
				}
			});
			mRlItem2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(402, R.string.anq);
				}
			});
			mRlItem3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(403, R.string.anr);

				}
			});
			mRlItem4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(404, R.string.ans);
				}
			});
			mRlItem5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(405, R.string.ant);

				}
			});
			mRlItem6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Rows 6 and 7 open the list for statuses 406 and 407. Their counts come from
					// slots 17 and 18, which also collect 408 and 409.
					startOrderList(406, R.string.and);

				}
			});
			mRlItem7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(407, R.string.ane);

				}
			});

			break;
		// Order type 5 shows all eight rows, with slots 19 to 26 and statuses 501 to 508.
		case 5:
			mRlItem6.setVisibility(View.VISIBLE);
			mRlItem7.setVisibility(View.VISIBLE);
			mRlItem8.setVisibility(View.VISIBLE);
			mLine6.setVisibility(View.VISIBLE);
			mLine7.setVisibility(View.VISIBLE);
			mLine8.setVisibility(View.GONE);

			mTvDesItem1.setText(ResourceUtil.getString(R.string.anu));
			mTvDesItem2.setText(ResourceUtil.getString(R.string.anv));
			mTvDesItem3.setText(ResourceUtil.getString(R.string.anw));
			mTvDesItem4.setText(ResourceUtil.getString(R.string.anx));
			mTvDesItem5.setText(ResourceUtil.getString(R.string.any));
			mTvDesItem6.setText(ResourceUtil.getString(R.string.anz));
			mTvDesItem7.setText(ResourceUtil.getString(R.string.ao0));
			mTvDesItem8.setText(ResourceUtil.getString(R.string.ao1));

			bindCount(mTvItem1, summaries.get(19).Count);
			bindCount(mTvItem2, summaries.get(20).Count);
			bindCount(mTvItem3, summaries.get(21).Count);
			bindCount(mTvItem4, summaries.get(22).Count);
			bindCount(mTvItem5, summaries.get(23).Count);
			bindCount(mTvItem6, summaries.get(24).Count);
			bindCount(mTvItem7, summaries.get(25).Count);
			bindCount(mTvItem8, summaries.get(26).Count);

			mRlItem1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(501, R.string.anu);
				}
			});
			mRlItem2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(502, R.string.anv);
				}
			});
			mRlItem3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(503, R.string.anw);

				}
			});
			mRlItem4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(504, R.string.anx);
				}
			});
			mRlItem5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(505, R.string.any);

				}
			});
			mRlItem6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(506, R.string.anz);

				}
			});
			mRlItem7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(507, R.string.ao0);

				}
			});
			mRlItem8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startOrderList(508, R.string.ao1);

				}
			});

			break;

		default:
			break;
		}
	}

	/**
	 * Restores the base layout: the container, rows 1–5 and dividers 1–5 are visible, while rows
	 * 6–8 and dividers 0 and 6–8 are gone. This also undoes the INVISIBLE state that getSummary
	 * sets while loading.
	 */
	final void resetItemVisibility() {
		containerView.setVisibility(View.VISIBLE);
		mRlItem1.setVisibility(View.VISIBLE);
		mRlItem2.setVisibility(View.VISIBLE);
		mRlItem3.setVisibility(View.VISIBLE);
		mRlItem4.setVisibility(View.VISIBLE);
		mRlItem5.setVisibility(View.VISIBLE);
		mRlItem6.setVisibility(View.GONE);
		mRlItem7.setVisibility(View.GONE);
		mRlItem8.setVisibility(View.GONE);
		mLine0.setVisibility(View.GONE);
		mLine1.setVisibility(View.VISIBLE);
		mLine2.setVisibility(View.VISIBLE);
		mLine3.setVisibility(View.VISIBLE);
		mLine4.setVisibility(View.VISIBLE);
		mLine5.setVisibility(View.VISIBLE);
		mLine6.setVisibility(View.GONE);
		mLine7.setVisibility(View.GONE);
		mLine8.setVisibility(View.GONE);
	}

	@Override
	public View getContainerView() {
		// Inflates the layout and runs the injection that fills each @ViewInject field; those
		// fields stay null until this has run.
		containerView = View.inflate(getActivity(), R.layout.hs, null);
		ViewUtils.inject(MerchantPostOrderFragment.this, containerView);
		return containerView;
	}

	/**
	 * Does nothing when orgCode is zero or negative, so no progress is shown and the rows keep
	 * their current state.
	 */
	public void getSummary(int type) {

		if (orgCode > 0) {
			// During a load flagged by loading, the container is made INVISIBLE, which keeps its
			// space. The activity, which must be a MerchantPostOrderActivity, shows a progress
			// indicator, and the handler later makes the container visible again.
			if (loading) {
				containerView.setVisibility(View.INVISIBLE);
				((MerchantPostOrderActivity) getActivity()).showProgress(requestSummary(type), false);
			} else {
				// Without the flag the request runs silently; the handler still resets and redraws
				// the rows when the response arrives.
				requestSummary(type);
			}
		}
	}

	/**
	 * 若需执行自减，则传true
	 * 
	 * @param status
	 * @param isMinus
	 */
	public void handleCount(int status, boolean isMinus) {
		// Uses the same status-to-slot mapping as loadSummaries. For example, handleCount(202,
		// true) lowers slot 4, shown as row 2 of order type 2. Statuses without a case here,
		// including 406 to 409, change no count.
		switch (status) {
		case 101:
			updateCount(0, isMinus);
			break;

		case 102:
			updateCount(1, isMinus);
			break;

		case 103:
			updateCount(2, isMinus);
			break;

		case 201:
			updateCount(3, isMinus);
			break;

		case 202:
			updateCount(4, isMinus);
			break;

		case 203:
			updateCount(5, isMinus);
			break;

		case 204:
			updateCount(6, isMinus);
			break;

		case 205:
			updateCount(7, isMinus);
			break;

		case 301:
			updateCount(8, isMinus);
			break;

		case 302:
			updateCount(9, isMinus);
			break;

		case 303:
			updateCount(10, isMinus);
			break;

		case 304:
			updateCount(11, isMinus);
			break;

		case 401:
			updateCount(12, isMinus);
			break;

		case 402:
			updateCount(13, isMinus);
			break;

		case 403:
			updateCount(14, isMinus);
			break;

		case 404:
			updateCount(15, isMinus);
			break;

		case 405:
			updateCount(16, isMinus);
			break;

		case 501:
			updateCount(19, isMinus);
			break;

		case 502:
			updateCount(20, isMinus);
			break;

		case 503:
			updateCount(21, isMinus);
			break;

		case 504:
			updateCount(22, isMinus);
			break;

		case 505:
			updateCount(23, isMinus);
			break;

		case 506:
			updateCount(24, isMinus);
			break;

		case 507:
			updateCount(25, isMinus);
			break;

		case 508:
			updateCount(26, isMinus);
			break;

		default:
			break;
		}
		// Redraws even when no slot changed. It reads summaries directly, so a load must have
		// completed.
		refreshItems();
	}

	@Override
	public void initData() {
		// When arguments exist they replace the values given to setOrgCode and setType. A missing
		// key reads as 0, which then stops the request in getSummary.
		if (getArguments() != null) {
			orgCode = getArguments().getLong(TAG_ORG_CODE);
			orderType = getArguments().getInt(TAG_ORDER_TYPE);
			merchantType = getArguments().getInt("tag_merchant_type");
		}
		// Set before getSummary so that the first request hides the container and shows the
		// progress indicator.
		loading = true;
		attached = true;
		getSummary(orderType);
	}

	/**
	 * The Long is unboxed on assignment, so a null argument throws NullPointerException. Returns
	 * this for chaining.
	 */
	public MerchantPostOrderFragment setOrgCode(Long orgCode) {
		this.orgCode = orgCode;
		return this;
	}

	/**
	 * The Integer is unboxed the same way, so null throws here too. Returns this for chaining.
	 */
	public MerchantPostOrderFragment setType(Integer orderType) {
		this.orderType = orderType;
		return this;
	}
	/**
	 * True only between initData and onDestroy.
	 */
	public boolean isAdd(){
		return attached;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		attached = false;
	}

}
