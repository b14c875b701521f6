/*
 * Loads the data for the home screen from two backends and pushes each result into a HomeView
 * through its own setter. loadIndexInfo uses the request builder inherited from BaseRequest, which
 * reports errors and token expiry to the LoadView. The other loaders post directly with OkGo and
 * parse the raw string with Gson. They call the view only when the body's status code is 200, so a
 * network error or a non-200 status leaves the view uncalled. Each loader fills a different part
 * of the view and reads no state set by the others.
 */
package com.branolin.me.module.index.presenter;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseRequest;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.common.ResponseObject;
import com.branolin.me.model.entity.HomeMessageData;
import com.branolin.me.model.entity.HomeNewsData;
import com.branolin.me.model.entity.HomeSceneryData;
import com.branolin.me.model.entity.HomeSigninData;
import com.branolin.me.model.entity.IndexData;
import com.branolin.me.module.index.view.HomeView;
import com.branolin.net.callback.BaseCallback;
import com.branolin.net.callback.LoadView;
import com.branolin.net.common.ApiParams;

import okhttp3.Call;
import okhttp3.Response;

public class HomePresenter extends BaseRequest<HomeView> {


    public HomePresenter(Object tag, LoadView callback, HomeView data) {
        super(tag, callback, data);
    }


    /**
     * The gateway selects the operation by the method and version parameters, so gateway calls
     * share the ApiUrl.gateway() address and differ only in these params.
     */
    public void loadIndexInfo(Long userId) {
        ApiParams apiParams = new ApiParams();
        apiParams.put("method", "index.info.query");
        apiParams.put("version", "1.0.2");
        apiParams.put("userId", userId);

        this.<ResponseObject<IndexData>>buildRequest().url(ApiUrl.gateway()).params(apiParams).responseType(ResponseObject.class, IndexData.class)
                .build().execute(new BaseCallback<ResponseObject<IndexData>>() {
            @Override
            public void onSuccess(ResponseObject<IndexData> response) {
                data.resultIndexData(response.getData());
            }

            @Override
            public void onError(String msg, Integer errorCode) {
                callback.showMessage(msg);
            }

            @Override
            public void onTokenInvalid() {
                callback.tokenInvalid();
            }
        });

    }

    /**
     * Sends pageindex and pagesize as empty strings, unlike loadNewsPage, which sends real paging
     * values.
     */
    public void loadNews() {
        // Tagging with this presenter groups all of its OkGo requests under one tag, so they can
        // be cancelled together by tag.
        OkGo.post(ApiUrl.baseShopUrl() + "api/home/GetQLNewsList").tag(this).
                params("pageindex", "").
                params("pagesize", "").
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.println("---------------------  onSuccess " + s);
                        HomeNewsData newsData = new Gson().fromJson(s, HomeNewsData.class);
                        // The 200 checked here is the statusCode field of the parsed JSON body,
                        // not the HTTP status.
                        if (newsData.getStatusCode() == 200) {
                            if (newsData.getData() != null && newsData.getData().size() > 0) {
                                data.setNewsData(newsData.getData());
                            } else {
                                // An empty or missing list is passed on as null, so the view still
                                // hears back when there is no news.
                                data.setNewsData(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    /**
     * Requests page pageIndex with a fixed size of 10. The parameter is final so the anonymous
     * callback can read it in its log line.
     */
    public void loadNewsPage(final int pageIndex) {
        OkGo.post(ApiUrl.baseShopUrl() + "api/home/GetQLNewsList").tag(this).
                params("pageindex", pageIndex).
                params("pagesize", 10).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.println("---------------------  onSuccess  page :" + pageIndex + s);
                        HomeNewsData newsData = new Gson().fromJson(s, HomeNewsData.class);
                        // Unlike loadNews, an empty page calls nothing, so loading past the last
                        // page does not call the view at all.
                        if (newsData.getStatusCode() == 200 && newsData.getData() != null && newsData.getData().size() > 0) {
                            data.setNewsData(newsData.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    /**
     * Loads scenery with empty paging parameters. An empty result, like a non-200 status, does not
     * reach the view.
     */
    public void loadScenery() {
        OkGo.post(ApiUrl.baseShopUrl() + "api/home/GetQLSceneryList").tag(this).
                params("pageindex", "").
                params("pagesize", "").
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.println("---------------------  onSuccess " + s);
                        // Named data1 because data already refers to the inherited HomeView field.
                        HomeSceneryData data1 = new Gson().fromJson(s, HomeSceneryData.class);
                        if (data1.getStatusCode() == 200) {
                            if (data1.getData() != null && data1.getData().size() > 0) {
                                data.setSceneryData(data1.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    public void loadSignin() {
        // No request is sent when there is no login info. The id used below comes from a second
        // call to the same getter.
        if (App.getInstance().getLoginInfoOrRedirect() != null) {
            OkGo.post(ApiUrl.baseShopUrl() + "api/home/GetAuthenticationOrSigned").tag(this).
                    params("userId", App.getInstance().getLoginInfoOrRedirect().getId().longValue()).
                    execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            System.out.println("---------------------  onSuccess " + s);
                            HomeSigninData signinData = new Gson().fromJson(s, HomeSigninData.class);
                            if (signinData.getStatusCode() == 200) {
                                // Signin data is passed through even if it is null, since only the
                                // status code is checked.
                                data.setSigninData(signinData.getData());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                        }
                    });
        }

    }

    public void loadMessages() {
        // This endpoint is on baseUrl rather than baseShopUrl. It takes a JSON body with type 4
        // instead of form parameters.
        OkGo.post(ApiUrl.baseUrl() + "app/message/messageList.htm").tag(this).upJson("{\"type\":4}").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.println("---------------------  getMessageList " + s);
                HomeMessageData messageData = new Gson().fromJson(s, HomeMessageData.class);
                // This response uses a code field rather than statusCode for its 200 check.
                if (messageData.getCode() == 200) {
                    data.setMessageData(messageData.getData());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

}
