/*
 * Exposes a Cordova bridge that lets web pages open a contact card, read the signed-in user's
 * password in a form chosen by the calling page's identifier, and pick users or departments
 * through the host app's chooser screen. Each call first stores its callback in mCallbackContext.
 * The chooser actions then launch an activity with a request code. onActivityResult matches that
 * code, turns the returned extras into a JSON object with "result" and "array" fields, and
 * completes the stored callback. Actions not handled here fall through to the parent plugin.
 */
package com.branoro.web.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarezo.log.MLog;
import com.drarezo.util.AlgorithmUtils;
import com.branoro.model.OrganizationNode;
import com.branoro.web.WebAidlManger;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectUserPlugin extends MideaUserPlugin {
    /**
     * Request codes that tie a chooser launch in execute to its branch in onActivityResult, so the
     * two values must stay distinct.
     */
    public static final int FLAG_GET_USER_LIST =  100;
    public static final int FLAG_DEPART_CHOOSE = 101;

    /**
     * Upper bound passed as maxSelectedCount for both user chooser actions; the department chooser
     * uses its own limit instead.
     */
    public static final int DEFAULT_MAX_USER_COUNT = 3000;

    /**
     * Holds the callback of the most recent execute call, whatever the action, because it is
     * assigned before the switch. A second call before the chooser returns replaces it, so the
     * earlier page call never gets a result.
     */
    public CallbackContext mCallbackContext;
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.mCallbackContext=callbackContext;
        switch (action){
            case "vcard":{
                String uid;
                String appKey = null;
                int length = args.length();
                // Accepts exactly one or two arguments: uid alone, or uid plus app key. Zero,
                // three or more arguments fail at once with a parameter error, and no activity is
                // started.
                if (length == 1) {
                    uid = args.optString(0);
                } else if (length == 2) {
                    uid = args.optString(0);
                    appKey = args.optString(1);
                } else {
                    callbackContext.error("参数错误");
                    return true;
                }

                // The target is an implicit action built from the host package name plus ".vcard",
                // so it resolves inside whichever package embeds the plugin. Success is sent as
                // soon as the activity is started, not when it closes.
                Intent intent = new Intent(cordova.getActivity().getPackageName()+".vcard");
                intent.putExtra("uid",uid);
                intent.putExtra("appkey",appKey);
                cordova.getActivity().startActivity(intent);
                callbackContext.success();
                break;
            }
            case "getUserPassword":{
                try {
                    // The page's identifier decides the format. One group of identifiers gets the
                    // plain password, a second gets it re-encrypted, and any other identifier gets
                    // an empty success string rather than an error.
                    String openSource = WebAidlManger.getInterface().getIPlugin().getOpenIdentifier();
                    String password = WebAidlManger.getInterface().getIApplication().getUserPassword();
                    if (TextUtils.equals(openSource, "com.branoro.global.mail") || TextUtils.equals(openSource, "com.branoro.mlearning.in")||TextUtils.equals(openSource, "M-Learning-in-test") ||
                            TextUtils.equals(openSource, "com.branoro.financeNewAppDependence") || TextUtils.equals(openSource, "com.cnd.jffc.asms") || TextUtils.equals(openSource, "com.cnd.jffc.lqmp")||  TextUtils.equals(openSource, "com.cnd.jff") ||
                            TextUtils.equals(openSource, "com.cnd.jffc.tyypt") || TextUtils.equals(openSource, "com.cnd.jffc.roomcheck") || TextUtils.equals(openSource, "com.branoro.financeContract") || TextUtils.equals(openSource, "com.drarezo.consult")||TextUtils.equals(openSource,"com.longi.f")) {
                        if (!TextUtils.isEmpty(password)) {
                            // The stored password is tried through decryption first. If that
                            // yields empty, the stored value is returned unchanged; otherwise the
                            // decrypted text is returned. An empty stored password is reported as
                            // an error with an empty message.
                            if (TextUtils.isEmpty(AlgorithmUtils.MdCipher.decryptString(password))) {
                                callbackContext.success(password);
                            } else {
                                callbackContext.success(AlgorithmUtils.MdCipher.decryptString(password));
                            }
                        } else {
                            callbackContext.error("");
                        }
                    } else if (TextUtils.equals(openSource, "com.branoro.msd.meixinCourse") || TextUtils.equals(openSource, "com.branoro.msd.shoppingExam")
                            || TextUtils.equals(openSource, "com.branoro.msd.shoppingCourse") || TextUtils.equals(openSource, "com.branoro.msd.shoppingResearch")||TextUtils.equals(openSource, "com.branoro.msd.learning")||TextUtils.equals(openSource,"com.branoro.msd.iSales.survey")) {
                        // The same string serves as both the DES key and the IV bytes. The
                        // password is decrypted from storage, then DES-encrypted, and every
                        // newline is stripped so the page receives a single-line string.
                        String mudu = "YOUR_KEY";
                        if (!TextUtils.isEmpty(password)) {
                            callbackContext.success(AlgorithmUtils.DES.encryptString(mudu, mudu.getBytes(), AlgorithmUtils.MdCipher.decryptString(password)).replaceAll("\\n", ""));
                        } else {
                            callbackContext.error("");
                        }
                    } else {
                        callbackContext.success("");
                    }
                }catch (Exception e){
                    MLog.e(e.getLocalizedMessage());
                    callbackContext.error("");
                }
                break;
            }
            case "orgChoose":
                // Single selection that the user may cancel, with no preselected users.
                // setActivityResultCallback registers this plugin so the result comes back to
                // onActivityResult under FLAG_GET_USER_LIST.
                Intent intent= buildContactChooser(true,true,null,DEFAULT_MAX_USER_COUNT);
                cordova.setActivityResultCallback(this);
                cordova.startActivityForResult(this, intent, FLAG_GET_USER_LIST);
                break ;
            case "orgMuChoose":
                // Each argument is read with optString and passed in order as a preselected uid.
                // When args has no entries the list stays empty, and buildContactChooser then
                // leaves out the uids extra.
                ArrayList<String> initList=null;
                if (args != null){
                    try {
                        initList = new ArrayList<>(args.length());
                        for (int i = 0; i < args.length(); i++) {
                            String userName = args.optString(i);
                            initList.add(userName);
                        }
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                }

                intent = buildContactChooser(false,true,initList,DEFAULT_MAX_USER_COUNT);
                cordova.setActivityResultCallback(this);
                cordova.startActivityForResult(this, intent, FLAG_GET_USER_LIST);
                break ;

            case "orgMuChooseNotDel":
                // Same flow as orgMuChoose, except every uid is lower-cased and the chooser is
                // launched with cancelAble set to false.
                ArrayList<String> initListNot=null;
                if (args != null){
                    try {
                        initListNot = new ArrayList<>(args.length());
                        for (int i = 0; i < args.length(); i++) {
                            String userName = args.optString(i).toLowerCase();
                            initListNot.add(userName);
                        }
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                }

                intent = buildContactChooser(false,false,initListNot,DEFAULT_MAX_USER_COUNT);
                cordova.setActivityResultCallback(this);
                cordova.startActivityForResult(this, intent, FLAG_GET_USER_LIST);
                break ;

            case "departmentChoose": {
                // The default limit of 20 applies when no argument is given. It also applies when
                // the first argument is not a JSON object, because the resulting exception is
                // caught before limit is reassigned. An object without a positive "limit" is
                // rejected with an error and no chooser opens; for example, {} makes optInt return
                // 0.
                int limit = 20;
                try {
                    if (args.length() > 0) {
                        JSONObject jsonObject = args.optJSONObject(0);
                        limit = jsonObject.optInt("limit");
                        if (limit <= 0){
                            this.mCallbackContext.error("error: limit must > 0");
                            return true;
                        }
                    }
                }catch (Exception e){
                    MLog.e(e);
                }
                intent = buildDepartChooser(limit);
                cordova.setActivityResultCallback(this);
                cordova.startActivityForResult(this, intent, FLAG_DEPART_CHOOSE);
                break;
            }
            default:
                return super.execute(action, args, callbackContext);
        }
        return true ;
    }

    /**
     * Builds the intent for the host's ChooseActivity user chooser. isSingle and forceMulti are
     * always written as opposites, and canChooseOwn is always true.
     */
    private Intent buildContactChooser(boolean isSingle,boolean cancelAble,ArrayList<String> userList,int maxCount){
        Intent intent =new Intent(cordova.getActivity().getPackageName()+".ChooseActivity");
        //单选
        intent.putExtra("isSingle",isSingle);
        intent.putExtra("forceMulti",!isSingle);
        intent.putExtra("actionType", 9);
        intent.putExtra("cancelAble",cancelAble);
        intent.putExtra("canChooseOwn",true);
        intent.putExtra("maxSelectedCount", maxCount);
        // The uids extra is added only for a non-empty list, so null and empty both mean no
        // preselection.
        if (userList != null && !userList.isEmpty()) {
            intent.putStringArrayListExtra("uids", userList);
        }
        return intent;
    }

    /**
     * Department mode of the same chooser activity, flagged with chooseDepart and capped at limit
     * selections.
     */
    private Intent buildDepartChooser(int limit){
        Intent intent;
        intent = new Intent(cordova.getActivity().getPackageName() + ".ChooseActivity");
        intent.putExtra("actionType", 9);
        intent.putExtra("chooseDepart", true);
        intent.putExtra("maxSelectedCount",limit);
        return intent;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The parent's handling runs first, for every request code, before this plugin checks its
        // own codes.
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, for any request code, reports "cancel" through the
        // stored callback when one exists.
        if (resultCode == Activity.RESULT_OK ) {
            if (requestCode == FLAG_GET_USER_LIST) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    Bundle bundle = intent.getExtras();
                    boolean result = intent.getBooleanExtra("EXTRA_CHOOSE_RESULT", false);
                    // Without an EXTRA_CHOOSE_USER entry, "array" is an empty string rather than
                    // an empty array, so pages see two types. When the entry is present, its
                    // string must parse as a JSON array; otherwise the JSONException branch sends
                    // the parse message as the error.
                    if (bundle != null && bundle.containsKey("EXTRA_CHOOSE_USER")) {
                        String data = intent.getStringExtra("EXTRA_CHOOSE_USER");
                        jsonObject.put("result", result);
                        jsonObject.put("array", new JSONArray(data));
                    } else {
                        jsonObject.put("result", result);
                        jsonObject.put("array", "");
                    }
                    if (mCallbackContext != null) {
                        mCallbackContext.success(jsonObject);
                    }
                } catch (JSONException e) {
                    MLog.e(e.getLocalizedMessage());
                    mCallbackContext.error(e.getMessage());
                }
            } else if (requestCode == FLAG_DEPART_CHOOSE) {
                try {
                    // Each selected node becomes an object with "orgId" and "orgName". A non-empty
                    // list succeeds with result true. A null or empty list goes through error as
                    // {"array":[],"result":false}.
                    List<OrganizationNode> organizationNodes = (ArrayList<OrganizationNode>) intent.getSerializableExtra("chooseDepart");
                    if (organizationNodes != null && organizationNodes.size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        for (OrganizationNode organizationNode : organizationNodes) {
                            JSONObject obj = new JSONObject();
                            obj.put("orgId", organizationNode.getId());
                            obj.put("orgName", organizationNode.getName());
                            jsonArray.put(obj);
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("array", jsonArray);
                        jsonObject.put("result", true);
                        mCallbackContext.success(jsonObject);
                        MLog.i("chooseDepart : " + jsonObject.toString());
                    }else{
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("array", new JSONArray());
                        jsonObject.put("result", false);
                        mCallbackContext.error(jsonObject);
                        MLog.i("chooseDepart : empty");
                    }
                } catch (Exception e) {
                    JSONObject callBackObj = new JSONObject();
                    mCallbackContext.error("error occurred:"+e.getMessage());
                    e.printStackTrace();
                }
            }
        } else if (mCallbackContext != null) {
            mCallbackContext.error("cancel");
        }
    }
}
