/*
 * Builds one AccompanyPlaySkillConditionIDFragment for each ChannelEntity, in list order, and
 * pages them using each entity's condition description as the title. The fragment list and entity
 * list stay index-aligned. The refresh methods either rebuild everything from new data or pass
 * updated data to the fragment at one position. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged makes the pager drop every page and request them again.
 */
package com.meltevia.common_library.view.activity.play;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.meltevia.common_library.bean.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

	private Context context;
	private List<ChannelEntity> list = new ArrayList<ChannelEntity>();
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentManager fm;
	public MyViewPagerAdapter(Context context, FragmentManager fm, List<ChannelEntity> list) {
		super(fm);
		this.context = context;
		this.fm=fm;
		this.list = list;
		fragments = new ArrayList<Fragment>();
		initFragments();
	}


	/***
	 * 刷新关注经验技能页面
	 * **/

	public void refreshFocusFragment(int currentPosition){
       // Positions outside the list are ignored, and only fragments of the expected type are
       // refreshed.
       if(fragments.size()>0 && currentPosition<fragments.size()){
		   Fragment fragment = fragments.get(currentPosition);
		   if(fragment != null && (fragment instanceof  AccompanyPlaySkillConditionIDFragment)){
			   ((AccompanyPlaySkillConditionIDFragment)fragment).refreshFocusFragment();
		   }

	   }
	}



	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {

		return fragments.size();
	}

	// 让notifyDataSetChanged重建所有页面
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Reads the entity list rather than the fragments, so it depends on both lists having the
		// same length.
		return list.get(position).getConditionDesc();
	}

	public void initFragments() {

		for (ChannelEntity bean : list) {
			
		    fragments.add(AccompanyPlaySkillConditionIDFragment.newInstance(context, bean));

		}
	}
	// 移除旧页面并按新数据重建
	public void RefreshFragments(List<ChannelEntity>beans){
		if (fragments!=null){
			// The old fragments are removed and the removal runs at once, before the new list
			// replaces them. commitAllowingStateLoss lets this happen even after state was saved.
			FragmentTransaction transcation=fm.beginTransaction();
			for (Fragment fragment:fragments){
				transcation.remove(fragment);
			}
			transcation.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
		list=beans;
		fragments=new ArrayList<Fragment>();
		initFragments();
		// With POSITION_NONE, the pager asks getItem again for every position and receives the new
		// fragments.
		notifyDataSetChanged();

	}

	public void RefreshFragments(int position,ChannelEntity bean,Context context){
		if(fragments!=null&&fragments.size()>position){
			((AccompanyPlaySkillConditionIDFragment)fragments.get(position)).refreshDataFragment(context,bean);
		}
	}

	/**
	 * For a fragment that is not attached, the entity is written into it first. The method returns
	 * the fragment's attached flag, or false when the position is out of range; with three
	 * fragments, position 3 gives false.
	 */
	public boolean  getIsAttachedFragment(int position,ChannelEntity bean,Context context){
		if(fragments!=null&&fragments.size()>position){
			AccompanyPlaySkillConditionIDFragment fragment=((AccompanyPlaySkillConditionIDFragment)fragments.get(position));
			if (!fragment.getIsAttached()){
				fragment.modifyChannelEntityData(context,bean);
			}
			return  ((AccompanyPlaySkillConditionIDFragment)fragments.get(position)).getIsAttached();
		}
		return  false;

	}


	/**
	 * The position must be below getCount(); this method has no range guard.
	 */
	public boolean getTestIsAttachedFrgment(int position){

	  return ((AccompanyPlaySkillConditionIDFragment)fragments.get(position)).getIsAttached();
	}

	public ChannelEntity getTestAttachedFrgmentChannelEntity(int position){
		 return ((AccompanyPlaySkillConditionIDFragment)fragments.get(position)).getChannelEntityData();
	}



}
