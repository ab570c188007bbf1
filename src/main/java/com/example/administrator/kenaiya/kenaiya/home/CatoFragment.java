/*
 * Shows one page of home categories in a grid, built from a HomepageCatoBean that HomeFragment
 * serializes to JSON and passes through the fragment arguments. newInstance stores the JSON under
 * the key "bean". onCreateView parses it back before delegating to BaseFragment, and initData
 * binds its entries to the grid through HomeCatoAdapter. A tap stores the chosen entry's house
 * type in the shared ConstantUtil.sortID and checks HomeFragment's static caseTab button, so
 * HomeFragment must have set caseTab first.
 */
package com.example.administrator.kenaiya.kenaiya.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseFragment;
import com.example.administrator.kenaiya.common.util.ConstantUtil;
import com.example.administrator.kenaiya.common.view.MyGridView;
import com.example.administrator.kenaiya.kenaiya.bean.HomepageBean;
import com.example.administrator.kenaiya.kenaiya.bean.HomepageCatoBean;
import com.example.administrator.kenaiya.kenaiya.home.adapter.HomeCatoAdapter;
import com.google.gson.Gson;

@SuppressLint("ValidFragment")
public class CatoFragment extends BaseFragment {

    HomepageCatoBean bean;
    HomeCatoAdapter adapter;
    MyGridView menu;
    RecyclerView cato_list;

    /**
     * The bean travels as a JSON string because Bundle cannot hold the bean itself, and arguments
     * survive fragment re-creation.
     */
    public static CatoFragment newInstance(String s) {
        CatoFragment newFragment = new CatoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bean", s);
        newFragment.setArguments(bundle);
        return newFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initData reads bean.getData(), so the arguments are parsed here, ahead of the base
        // class's view creation.
        bean= new Gson().fromJson(getArguments().getString("bean"),HomepageCatoBean.class);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cato;
    }

    @Override
    protected void initData() {
        final HomeCatoAdapter adapter = new HomeCatoAdapter(getContext(),bean.getData());
        menu.setAdapter(adapter);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i is a position within this page's slice of at most ten entries, so
                // bean.getData() must be the same list given to the adapter.
                ConstantUtil.sortID=String.valueOf(bean.getData().get(i).getHousetype());
                HomeFragment.caseTab.setChecked(true);
            }
        });
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        cato_list = view.findViewById(R.id.cato_list);
        menu = view.findViewById(R.id.menu);
    }
}
