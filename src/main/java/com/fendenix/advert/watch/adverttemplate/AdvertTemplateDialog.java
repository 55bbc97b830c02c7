package com.fendenix.advert.watch.adverttemplate;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * 核心词模版对话框：用户按顺序点选广告的核心词，选满wordCount个后提交。
 * <ul>
 * <li>提交：onSubmit(所选词按顺序拼接)，等待onOpenSuccess/onOpenFailure</li>
 * <li>没有正确的词：onReject(已选的词)</li>
 * <li>跳过：关闭对话框后onConfirm()</li>
 * </ul>
 */
public class AdvertTemplateDialog extends Dialog {

	private static final int DEFAULT_COLUMNS = 4;
	// showTemplate的类型：图片模版，显示关键字图片
	private static final int TYPE_PICTURE = 2;

	private final int wordCount;
	private final int columns;
	private final String keyWordPicUrl;
	private final ArrayList<String> wordList;
	private final AdvertActionListener listener;

	private ImageView pictureView;
	private LinearLayout answerLayout;
	private LinearLayout wordsLayout;
	private Button submitButton;
	// 已选词在wordList中的位置，按选择顺序
	private ArrayList<Integer> selected = new ArrayList<Integer>();
	private ArrayList<Button> wordButtons = new ArrayList<Button>();

	/**
	 * @param themeResId
	 *            对话框主题，0使用默认
	 * @param columns
	 *            每行的词数，0使用默认4个
	 * @param wordCount
	 *            需要选择的词数
	 * @param keyWordPicUrl
	 *            关键字图片地址
	 * @param wordList
	 *            候选词
	 */
	public AdvertTemplateDialog(Context context, int themeResId, int columns, int wordCount, String keyWordPicUrl,
			ArrayList<String> wordList, AdvertActionListener listener) {
		super(context, themeResId == 0 ? R.style.j : themeResId);
		this.columns = columns > 0 ? columns : DEFAULT_COLUMNS;
		this.wordCount = wordCount;
		this.keyWordPicUrl = keyWordPicUrl;
		this.wordList = wordList == null ? new ArrayList<String>() : wordList;
		this.listener = listener;

		setContentView(R.layout.advert_template_dialog);
		pictureView = (ImageView) findViewById(R.id.advert_template_picture);
		answerLayout = (LinearLayout) findViewById(R.id.advert_template_answer);
		wordsLayout = (LinearLayout) findViewById(R.id.advert_template_words);
		submitButton = (Button) findViewById(R.id.advert_template_submit);
		Button rejectButton = (Button) findViewById(R.id.advert_template_reject);
		Button skipButton = (Button) findViewById(R.id.advert_template_skip);

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AdvertTemplateDialog.this.listener != null) {
					AdvertTemplateDialog.this.listener.onSubmit(getAnswer());
				}
			}
		});
		rejectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AdvertTemplateDialog.this.listener != null) {
					AdvertTemplateDialog.this.listener.onReject(getAnswer());
				}
			}
		});
		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (AdvertTemplateDialog.this.listener != null) {
					AdvertTemplateDialog.this.listener.onConfirm();
				}
			}
		});
	}

	/**
	 * 显示模版。图片模版（类型2）在有图片地址时显示关键字图片。
	 */
	public void showTemplate(int type) {
		if (type == TYPE_PICTURE && !TextUtils.isEmpty(keyWordPicUrl)) {
			pictureView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance(getContext()).displayImage(keyWordPicUrl, pictureView, BitmapUtils.createOptionsForType(3055));
		} else {
			pictureView.setVisibility(View.GONE);
		}
		buildWords();
		clearAnswer();
		show();
	}

	/**
	 * 领取成功：关闭对话框
	 */
	public void onOpenSuccess() {
		dismiss();
	}

	/**
	 * 领取失败（核心词不对）：清空已选的词，可以重新选择
	 */
	public void onOpenFailure() {
		clearAnswer();
	}

	private void buildWords() {
		wordsLayout.removeAllViews();
		wordButtons.clear();
		LinearLayout row = null;
		for (int i = 0; i < wordList.size(); i++) {
			if (i % columns == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				wordsLayout.addView(row);
			}
			final int index = i;
			Button wordButton = new Button(getContext());
			wordButton.setText(wordList.get(i));
			wordButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectWord(index);
				}
			});
			row.addView(wordButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			wordButtons.add(wordButton);
		}
	}

	/**
	 * Each word can be picked once, and no more than wordCount words are taken.
	 */
	final void selectWord(int index) {
		if (selected.contains(index) || selected.size() >= wordCount) {
			return;
		}
		selected.add(index);
		wordButtons.get(index).setEnabled(false);
		updateAnswer();
	}

	/**
	 * Tapping a filled slot gives its word back, and the later words move up.
	 */
	final void unselectAt(int slot) {
		if (slot < selected.size()) {
			int index = selected.remove(slot);
			wordButtons.get(index).setEnabled(true);
			updateAnswer();
		}
	}

	private void clearAnswer() {
		selected.clear();
		for (Button button : wordButtons) {
			button.setEnabled(true);
		}
		updateAnswer();
	}

	/**
	 * One slot per word to pick; submit is enabled only when every slot is filled.
	 */
	private void updateAnswer() {
		answerLayout.removeAllViews();
		for (int i = 0; i < wordCount; i++) {
			final int slot = i;
			TextView slotView = new TextView(getContext());
			slotView.setText(i < selected.size() ? wordList.get(selected.get(i)) : "__");
			slotView.setPadding(8, 4, 8, 4);
			slotView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					unselectAt(slot);
				}
			});
			answerLayout.addView(slotView);
		}
		submitButton.setEnabled(selected.size() == wordCount && wordCount > 0);
	}

	/**
	 * 按选择顺序拼接的核心词
	 */
	final String getAnswer() {
		StringBuilder answer = new StringBuilder();
		for (int index : selected) {
			answer.append(wordList.get(index));
		}
		return answer.toString();
	}
}
