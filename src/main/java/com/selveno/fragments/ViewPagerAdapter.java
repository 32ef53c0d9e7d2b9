/*
 * Builds the three pages of the glossary pager, each a set of labelled terms, and opens a term's
 * HTML page when it is tapped. instantiateItem inflates a layout for the position and fills its
 * text views from page1, page2 or page3 by index through the shared id table. It tags each view
 * with its 1-based file name. A tap joins the page folder with that tag and asks MainActivity to
 * show a WebViewDetailsFragment, and destroyItem removes the view again.
 */
package com.selveno.fragments;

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
import com.selveno.fragments.arabic.WebViewDetailsFragment;

public class ViewPagerAdapter extends PagerAdapter {

	/**
	 * Each term array is matched by index to textViewPage1, so it may not be longer than that
	 * table's 28 ids. page1 uses all 28, page2 has 19 and page3 has 16.
	 */
	String[] page1 = { "Ibdhaa", "Anan", "Exchange", "Sale", "Doanation",
			"Mortgage", "Benefit", "Softagah", "Value", "Wage", "Guarantee",
			"Ownership", "Lending", "Istisnaa", "Eligibility", "Profit",
			"Right", "Debt", "Will", "Desposit", "Honesty", "Insurance",
			"Leasing", "Proxy", "Liability", "Curious", "Loan", "Price", };

	String[] page2 = { "Awakil", "Repay", "Termination", "Cheque", "Hibah",
			"Modharaba", "Profit", "Real Estate", "Utilized Money",
			"Sale Interest", "Tawliyah Sale", "Eenah Sale", " Murabaha Sale",
			"Salam Sale", "Dignity Company", "Installment Sale",
			"Endowment", "Loans Interest", "Mowalat Contract" };
	
	String[] page3 = { "Naseeah Sale", "Simple Credit", "Wadheeah Sale", "Selling on Sale", "Islamic Bank",
			"Obligatory Contract", "Unconditional Modharaba", "Optional Contract", "Co-operative Insurance",
			"Deception in Sale", "Conditional Motharabah",  "Letter of Credit",
			"Two Sales in One", "Promissory Note",
			"Commercial Insurance", "Cost of Purchase" };

	
	/**
	 * Shared by all three pages: the layouts for pages 2 and 3 reuse the first 19 and 16 of these
	 * ids.
	 */
	int[] textViewPage1 = { R.id.textView1, R.id.textView2, R.id.textView3,
			R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7,
			R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11,
			R.id.textView12, R.id.textView13, R.id.textView14, R.id.textView15,
			R.id.textView16, R.id.textView17, R.id.textView18, R.id.textView19,
			R.id.textView20, R.id.textView21, R.id.textView22, R.id.textView23,
			R.id.textView24, R.id.textView25, R.id.textView26, R.id.textView27,
			R.id.textView28,};
	
	Context context;
	LayoutInflater inflater;

	@SuppressWarnings("unused")
	public ViewPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The cast requires every page layout's root to be a LinearLayout, the same object
		// instantiateItem returns.
		return arg0 == ((LinearLayout) arg1);
	}

	@Override
	public int getCount() {
		// Fixed at three because instantiateItem handles positions 0, 1 and 2, one per term array.
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The page1 layout is inflated and filled for every position. For positions 1 and 2 it is
		// then replaced below, so only position 0 keeps it.
		View itemView = inflater.inflate(R.layout.viewpager_item_page1,
				container, false);

		for (int i = 0; i < textViewPage1.length; i++) {
			TextView textView = (TextView) itemView.findViewById(textViewPage1[i]);
			textView.setText(page1[i]);
			int count = i + 1;
			// the tag names the term's page file, numbered from 1
			textView.setTag(count+".html");
			
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
						// Folder and tag form an asset path: the third term gets tag 3.html and
						// opens Sharia Terms/e/Page1/3.html.
						bundle.putString("url", "Sharia Terms/e/Page1/"+v.getTag().toString());
					
					Fragment newfragment =new WebViewDetailsFragment();
					newfragment.setArguments(bundle);
					((MainActivity) context).switchContent(newfragment,
							"engviewpager");
				}
			});
		}
		
		if(position==1){
			itemView = inflater.inflate(R.layout.viewpager_item_page2,
					container, false);

			for (int i = 0; i < page2.length; i++) {
				// The loop is bounded by page2's 19 terms, so ids 20 to 28 are not looked up in
				// this layout.
				TextView textView = (TextView) itemView.findViewById(textViewPage1[i]);
				textView.setText(page2[i]);
				int count = i + 1;
				textView.setTag(count+".html");
				
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle=new Bundle();
							bundle.putString("url", "Sharia Terms/e/Page2/"+v.getTag().toString());
						
						Fragment newfragment =new WebViewDetailsFragment();
						newfragment.setArguments(bundle);
						((MainActivity) context).switchContent(newfragment,
								"engviewpager");
					}
				});
			}
			
		}
		
		if(position==2){
			itemView = inflater.inflate(R.layout.viewpager_item_page3,
					container, false);
			System.out.println(page3.length+":::: page3.length");
			for (int i = 0; i < page3.length; i++) {
				TextView textView = (TextView) itemView.findViewById(textViewPage1[i]);
				textView.setText(page3[i]);
				int count = i + 1;
				textView.setTag(count+".html");
				
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle=new Bundle();
							// Same scheme with the Page3 folder: the last term, at index 15, gets
							// 16.html.
							bundle.putString("url", "Sharia Terms/e/Page3/"+v.getTag().toString());
						
						Fragment newfragment =new WebViewDetailsFragment();
						newfragment.setArguments(bundle);
						((MainActivity) context).switchContent(newfragment,
								"engviewpager");
					}
				});
			}
			
		}

		((ViewPager) container).addView(itemView);
		// The returned view is the key object that the pager later passes to isViewFromObject and
		// destroyItem.
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((LinearLayout) object);
	}

}
