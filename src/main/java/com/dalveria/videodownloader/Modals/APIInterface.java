package com.dalveria.videodownloader.Modals;

import m.d;
import m.h0.c;
import m.h0.e_2;
import m.h0.f_2;
import m.h0.i_2;
import m.h0.o;
import m.h0.y;

public interface APIInterface {

    @e_2
    @o("console/api/api.php")
    d<MoreAppList> doGetAppList(@c("account_name") String Account_name);

    @o
    d<VideoStatus_AllList> doGetList(@y String url, @i_2("Authorization") String Auth, @i_2("currentpage") String Pageindex, @i_2("indexnumber") String Category);

    @o("catlist")
    d<VideoStatus_CatList> doGetCategory(@i_2("Authorization") String Auth);

    @f_2("videostatusprovider")
    d<VideoStatus_MainUrl> Main_Url();

    @o("token")
    d<VideoStatus_Tokan> Tokan_Url();

}
