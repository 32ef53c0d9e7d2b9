/*
 * Supplies the three pages of an Arabic glossary pager, each a set of term labels that open a
 * matching HTML page. instantiateItem inflates the layout for the requested position, fills its
 * TextViews from that page's string array in order and tags each one with a one-based file name. A
 * click builds an asset path from the page folder and that tag, and hands a WebViewDetailsFragment
 * holding it to MainActivity.switchContent. destroyItem removes the view that instantiateItem
 * added, and isViewFromObject matches the two by identity.
 */
package com.selveno.fragments.arabic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selveno.MainActivity;
import com.selveno.R;

public class ViewPagerAdapter extends PagerAdapter {

	/**
	 * Labels for position 0; entry i is shown in the view whose id is textViewPage1[i], so these
	 * 28 entries stay in step with the 28 ids below.
	 */
	String[] page1 = { "الإبضاع", "إستصناع", "إستدانه", "إحتكار", "الدين",
			"التأمين", "الذمه", "الإجاره", "بيع", "الربا", "أهليه", "إيداع",
			"حوالة", "ربح", "رهن", "إعاره", "كفالة ",

			"قيمة", "ضمان ", "سلم", "وكالة", "وديعة", "هبة ", "منفعة",
			"كمبيالة", "مضاربة ",

			"وقف ", "وصية" };

	/**
	 * Labels for position 1; the loop uses only the first 20 ids of textViewPage1, so the page2
	 * layout must contain those ids.
	 */
	String page2[] = { "بيع المرابحة", "بيع التقسيط", "بنك إسلامي", "بيع العينة",
			"بيع الفضولي", "بيع التولية", "ربا البيوع", "ربا القروض",
			"بيع الوفاء", "عقد غير لازم", "عقد لازم", "عقد الموالاة",

			"مال قيمي", "مال مثلي", "مال متقوم",

			"كلفة الشراء", "مال استهلاكي", "مال استعمالي",

			"مضاربة مطلقة", "مضاربة مقيدة" };

	String page3[] = { "الغش في البيوع", "بيعتان في بيعة", "البيع على البيع",
			"تأمين تعاوني", "مال غير متقوم", "بيع الحاضر للبادي",
			"تأمين تجاري", "مال ( عند الحنفية)", "مال ( عند الجمهور)",
			"بيع المرابحة للآمر بالشراء" };

	/**
	 * Id table shared by all three pages; each label array must be no longer than this one, or the
	 * lookup runs past its end.
	 */
	int[] textViewPage1 = { R.id.textView1, R.id.textView2, R.id.textView3,
			R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7,
			R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11,
			R.id.textView12, R.id.textView13, R.id.textView14, R.id.textView15,
			R.id.textView16, R.id.textView17, R.id.textView18, R.id.textView19,
			R.id.textView20, R.id.textView21, R.id.textView22, R.id.textView23,
			R.id.textView24, R.id.textView25, R.id.textView26, R.id.textView27,
			R.id.textView28 };
	LayoutInflater inflater;
	Context context;

	/**
	 * Every click handler casts this context to MainActivity, so it must be that activity.
	 */
	public ViewPagerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The object returned by instantiateItem is the inflated root view itself, and the cast
	 * requires each page layout's root to be a LinearLayout.
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == ((LinearLayout) arg1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TextView textView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = null;

		itemView = inflater.inflate(R.layout.aviewpager_item_page1, container,
				false);
		// The index becomes the file name: index 0 is tagged 1.html and index 27 is tagged
		// 28.html, so that label opens Sharia Terms/a/Page1/28.html.
		for (int i = 0; i < page1.length; i++) {
			textView = (TextView) itemView.findViewById(textViewPage1[i]);
			textView.setText(page1[i]);
			int k = i + 1;
			textView.setTag(k + ".html");
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The file name is read from the clicked view's tag at click time, not from
					// the loop variable.
					Bundle webViewBundle = new Bundle();
					webViewBundle.putString("url", "Sharia Terms/a/Page1/"
							+ view.getTag().toString());

					Fragment webViewDetailFragment = new WebViewDetailsFragment();
					webViewDetailFragment.setArguments(webViewBundle);
					((MainActivity) context).switchContent(
							webViewDetailFragment, "arabicviewpager");
				}
			});
		}
		// Position 1 inflates its own layout into itemView and files its pages under the Page2
		// folder.
		if (position == 1) {
			itemView = inflater.inflate(R.layout.aviewpager_item_page2,
					container, false);
			for (int i = 0; i < page2.length; i++) {
				textView = (TextView) itemView.findViewById(textViewPage1[i]);
				textView.setText(page2[i]);
				int k = i + 1;
				textView.setTag(k + ".html");
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Bundle webViewBundle = new Bundle();
						webViewBundle.putString("url", "Sharia Terms/a/Page2/"
								+ view.getTag().toString());

						Fragment webViewDetailFragment = new WebViewDetailsFragment();
						webViewDetailFragment.setArguments(webViewBundle);
						((MainActivity) context).switchContent(
								webViewDetailFragment, "arabicviewpager");
					}
				});
			}
		}
		// Position 2 does the same with the ten page3 labels; its fourth label, for example, opens
		// Sharia Terms/a/Page3/4.html.
		if (position == 2) {
			itemView = inflater.inflate(R.layout.aviewpager_item_page3,
					container, false);
			System.out.println(page3.length + ":::: page3.length");
			for (int i = 0; i < page3.length; i++) {
				textView = (TextView) itemView.findViewById(textViewPage1[i]);
				textView.setText(page3[i]);
				int k = i + 1;
				textView.setTag(k + ".html");
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Bundle webViewBundle = new Bundle();
						webViewBundle.putString("url", "Sharia Terms/a/Page3/"
								+ view.getTag().toString());

						Fragment webViewDetailFragment = new WebViewDetailsFragment();
						webViewDetailFragment.setArguments(webViewBundle);
						((MainActivity) context).switchContent(
								webViewDetailFragment, "arabicviewpager");
					}
				});
			}
		}
		((ViewPager) container).addView(itemView);
		// The same view is added to the pager and returned as the page key, which isViewFromObject
		// and destroyItem rely on.
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((LinearLayout) object);
	}

	@Override
	public int getCount() {
		// Three pages, matching positions 0, 1 and 2 handled in instantiateItem.
		return 3;
	}
}
