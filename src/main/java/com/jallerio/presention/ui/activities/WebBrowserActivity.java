/*
 * Opens an LTI launch in a WebView. It builds an HTML page from the request it receives, and
 * scripts on that page post the request's fields to the launch address inside an iframe. The
 * progress bar is shown when a page starts loading and hidden when it finishes. buildLtiHtml
 * writes the request into the page as JSON before it is loaded, so the page's controller finds it
 * as soon as it starts.
 */
package com.jallerio.presention.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.learningcurve.R;
import com.jallerio.domain.models.office_mix.LtiRequest;

public class WebBrowserActivity extends BaseActivity {
    @BindView(R.id.webView1)
    WebView webView;
    @BindView(R.id.progressBar4)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_browser);
        applyLocale();
        ButterKnife.bind(this);

        // Null when the intent has no such extra; Gson then writes null, so the page's Mix and
        // $scope.ltiRequest are null and the form has no fields.
        final LtiRequest ltiRequest = getIntent().getParcelableExtra("ltiRequest");
        final String html = buildLtiHtml(ltiRequest);

        // The progress bar is tied to every page load in this WebView, including the one that
        // starts the launch.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        // The page's scripts post the launch form. The markup is loaded with no base URL, so its
        // script sources are given as absolute addresses.
        webView.getSettings().setJavaScriptEnabled(true);
        // Loads the page from a string with no base or history URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

    }

    /**
     * In the page, the form posts ltiRequest.Action, with the signature and each field as hidden
     * inputs, into the iframe. When ng-repeat renders the last field, doneEvent emits
     * lti.redirect.details. submitEvent listens for that same name and submits the form. The
     * iframe is shown only after its load event sets frameLoaded. The controller reads
     * $scope.ltiRequest from Mix when it starts, and ToOBJ replaces Mix by parsing a JSON string.
     * Mix starts as the request, written into the page as JSON.
     */
    private String buildLtiHtml(LtiRequest request) {
        String html = "<!DOCTYPE html>\n<html>\n    <script src=\"https://ajax.googleapis.com/ajax/libs/angularjs/1.4.8/angular.min.js\"></script>\n    <script src=\"https://appsforoffice.microsoft.com/lib/1/hosted/office.js\" type=\"text/javascript\"></script>\n    \n    <body>\n        \n        <div ng-app=\"myApp\" ng-controller=\"myCtrl\">\n            \n            <form id=\"ltiFormDetails\" data-submit-event=\"lti.redirect.details\" action=\"{{ltiRequest.Action}}\" method=\"post\" target=\"lti_iframe_details\">\n                <input type=\"hidden\" name=\"oauth_signature\" value=\"{{ltiRequest.Signature}}\" />\n                <input type=\"hidden\" data-done-event=\"lti.redirect.details\" ng-repeat=\"field in ltiRequest.Fields\" name=\"{{field.Key}}\" value=\"{{field.Value}}\" />\n            </form>\n            <div id=\"loadingLtiDetailsFrame\" data-ng-if=\"!frameLoaded\" class=\"text-center router-animation-loader\">\n                <em class=\"fa lms-loading-indicator\"></em></div>\n            \n            <div data-ng-show=\"frameLoaded\">\n                <iframe id=\"myIFrame\" name=\"lti_iframe_details\" class=\"embed-responsive-item\" data-lms-onload=\"triggerFrameLoaded()\" allowfullscreen>\n                </iframe>\n            </div>\n        </div>\n        \n    </body>\n    \n    \n    <script>\n        function myFunc(str)\n        {\n            alert(str);\n        }\n    \n        var Mix ={};\n        var ToOBJ = function(str){\n            console.log(\"i am herer\" + str);;\n            Mix = JSON.parse(str);\n              console.log(\"i am there\" + Mix);;\n        }\n    \n        var app = angular.module('myApp', []);\n        \n        app.directive('lmsOnload', [function () {\n                                    return {\n                                    restrict: \"A\",\n                                    scope: {\n                                    callBack: '&lmsOnload'\n                                    },\n                                    link: function (scope, element, attrs) {\n                                    element.on('load', function () {\n                                               return scope.callBack();\n                                               })\n                                    }\n                                    }\n                                    }])\n                                    \n                                    app.directive('doneEvent', DoneEventDirective);\n                                    DoneEventDirective.$inject = ['$timeout','$rootScope'];\n                                    function DoneEventDirective($timeout, $rootScope) {\n                                        return {\n                                            restrict: 'A',\n                                            replace: 'false',\n                                            scope: true,\n                                            template: '',\n                                            link: function (scope, element, attrs) {\n                                                if (scope.$last === true) {\n                                                    $timeout(function () {\n                                                             //common.events.publish(attrs.doneEvent);\n                                                             $rootScope.$emit(attrs.doneEvent);\n                                                             });\n                                                }\n                                            }\n                                        };\n                                    }\n    \n    \n    \n    app.directive('submitEvent', SubmitEventDirective);\n    \n    SubmitEventDirective.$inject = ['$timeout', '$rootScope'];\n    function SubmitEventDirective($timeout, $rootScope) {\n        return {\n            restrict: 'A',\n            replace: 'false',\n            scope: false,\n            template: '',\n            link: function (scope, element, attrs) {\n                $rootScope.$on(attrs.submitEvent, function (event, data) {\n                               $timeout(function () {\n                                        element[0].submit();\n                                        })\n                               });\n            }\n        };\n    }\n    \n    \n    app.controller('myCtrl', function($scope, $sce, $timeout) {\n                   \n                   $scope.triggerFrameLoaded = function()\n                   {\n                   $timeout(function () {\n                            $scope.frameLoaded = true;\n                            });\n                   }\n                   \n                   \n                   $scope.frameLoaded = false;\n                   //var ltiRequest ={}; //var ltiRequest ={};\n                   //JSON.parse(jsonString);\n                   $scope.ltiRequest = Mix;\n                   \n                   });\n        </script>\n</html>\n";
        // Gson takes the JSON property names from LtiRequest, so they must match Action,
        // Signature, Fields, Key and Value as used in the markup. The literal appears once in the
        // page, so only that declaration is replaced; for example, it becomes var Mix
        // ={"Action":...}; before the controller copies Mix into its scope.
        return html.replace("var Mix ={};", "var Mix =" + new Gson().toJson(request) + ";");
    }

    @Override
    protected View getSnackbarParentView() {
        return null;
    }

}
