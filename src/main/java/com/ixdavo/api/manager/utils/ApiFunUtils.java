/*
 * Keeps a whitelist of up to ten package names for quiet installs in Android system properties.
 * The numberedSlots flag picks one of two layouts: a single persist.installl.white.app value
 * joined with "@", or ten separate properties suffixed 1 to 10. getWhitePakcageListInstalll reads
 * either layout into a list. The add and delete methods both validate the name, start from that
 * list, then write the layout back through SystemProUtils, so callers must pass the same flag to
 * all three. The class also sends an upgrade broadcast for an image file after a one-second delay.
 */
package com.ixdavo.api.manager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApiFunUtils {
    public static String packageNameStart;
    public static String packageName;

    /**
     * Resets both shared static fields to empty strings rather than null.
     */
    public static void clearH() {
        packageName = "";
        packageNameStart = "";
    }


    /**
     * 安静安装包白名单
     * @param numberedSlots
     * false 返回安装白名单包名数组【persist.installl.white.app=Setting Dialor】
     * true 返回安装白名单包名数组【persist.installl.white.app1=Setting Dialor】【persist.installl.white.app2=10101】
     * @return
     */
    public static List<String> getWhitePakcageListInstalll(boolean numberedSlots) {
        // Always returns a list, never null, and it is empty when nothing is stored. Empty or
        // unset slots are skipped, so the list follows slot order but its indices do not match
        // slot numbers when there are gaps.
        List<String> installPackges = new ArrayList<>();
        String packges = null;
        if(numberedSlots){
            // SystemProUtils.get gives null when the lookup fails, and TextUtils.isEmpty treats
            // null as empty, so such a slot is skipped.
            if(!TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app1"))){
                installPackges.add(SystemProUtils.get("persist.installl.white.app1"));
            }
            if(!TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app2"))){
                installPackges.add(SystemProUtils.get("persist.installl.white.app2"));
            }
            if(!TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app3"))){
                installPackges.add(SystemProUtils.get("persist.installl.white.app3"));
            }
            if(!TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app4"))){
                installPackges.add(SystemProUtils.get("persist.installl.white.app4"));
            }
            if(!TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app5"))){
                installPackges.add(SystemProUtils.get("persist.installl.white.app5"));
            }
            if(!TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app6"))){
                installPackges.add(SystemProUtils.get("persist.installl.white.app6"));
            }
            if(!TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app7"))){
                installPackges.add(SystemProUtils.get("persist.installl.white.app7"));
            }
            if(!TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app8"))){
                installPackges.add(SystemProUtils.get("persist.installl.white.app8"));
            }
            if(!TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app9"))){
                installPackges.add(SystemProUtils.get("persist.installl.white.app9"));
            }
            if(!TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app10"))){
                installPackges.add(SystemProUtils.get("persist.installl.white.app10"));
            }
        }else {
            packges = SystemProUtils.get("persist.installl.white.app");
            if (TextUtils.isEmpty(packges)) {
                return installPackges;
            }
            if (packges.contains("@")) {
                String[] packArray = packges.split("@");
                if (packArray != null && packArray.length != 0) {
                    for (int i = 0; i < packArray.length; i++) {
                        String app = packArray[i];
                        if (TextUtils.isEmpty(app)) {
                            continue;
                        }
                        installPackges.add(app);
                    }
                }
            } else {
                // With no separator, the whole value is one package name.
                installPackges.add(packges);
            }}
        return installPackges;
    }

    /**
     * 删除安静安装包白名单
     * @param codeName 需要删除安静安装包白名单的包名
     * @param numberedSlots false 删除安装白名单包名数组【persist.installl.white.app=Setting Dialor】
     *          true 删除安装白名单包名数组【persist.installl.white.app1=Setting Dialor】【persist.installl.white.app2=10101】
     * @return 0 成功，
     * -1 包名为空，
     * -2 包名不匹配正则表达式，
     * -3 白名单列表为空，
     * -4 不存在白名单列表内，
     * -5 白名单列表删除失败
     */
    public static int deleteWhitePakcageListInstalll(String codeName,boolean numberedSlots) {
        // Null or empty names are rejected before any property is read.
        if (TextUtils.isEmpty(codeName)){
            return -1;
        }
        // The name is checked with a letter appended, and every later use strips that character
        // off again with substring. Example: "com.demo" is tested as "com.demoa" and then matched
        // against the list as "com.demo". The pattern needs each dot-separated part to start with
        // a letter and contain only letters, digits and underscores.
        codeName  = codeName + "a";
        if (!codeName.matches("[a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)*")) {
            return -2;
        }

        List<String> installPackges = getWhitePakcageListInstalll(numberedSlots);
        // If the chosen layout stores nothing, there is nothing to remove.
        if (!(installPackges != null && installPackges.size() != 0)){
            return -3;
        }

        for (int j = 0; j < installPackges.size(); j++) {
            // The search ignores case, but remove below needs an exact match. A name that differs
            // from the stored entry only in case is found here and then reported as -5.
            if (installPackges.get(j).equalsIgnoreCase(codeName.substring(0,codeName.length()-1))){
                if (installPackges.remove(codeName.substring(0,codeName.length()-1))){
                    // The remaining entries are packed into slots from app1 upward, which closes
                    // the gap. Example: slots 1 to 3 hold A, B and C. Deleting B writes app1=A and
                    // app2=C, and the loop below empties app3 through app10.
                    if(numberedSlots){
                        for (int i = 0; i < installPackges.size(); i++) {
                            if (i ==0){
                                SystemProUtils.set("persist.installl.white.app1", installPackges.get(i));
                            }
                            if (i ==1){
                                SystemProUtils.set("persist.installl.white.app2", installPackges.get(i));
                            }
                            if (i ==2){
                                SystemProUtils.set("persist.installl.white.app3", installPackges.get(i));
                            }
                            if (i ==3){
                                SystemProUtils.set("persist.installl.white.app4", installPackges.get(i));
                            }
                            if (i ==4){
                                SystemProUtils.set("persist.installl.white.app5", installPackges.get(i));
                            }
                            if (i ==5){
                                SystemProUtils.set("persist.installl.white.app6", installPackges.get(i));
                            }
                            if (i ==6){
                                SystemProUtils.set("persist.installl.white.app7", installPackges.get(i));
                            }
                            if (i ==7){
                                SystemProUtils.set("persist.installl.white.app8", installPackges.get(i));
                            }
                            if (i ==8){
                                SystemProUtils.set("persist.installl.white.app9", installPackges.get(i));
                            }
                            if (i ==9){
                                SystemProUtils.set("persist.installl.white.app10", installPackges.get(i));
                            }
                        }
                        // Clears every slot past the shifted entries; a gap leaves more than one
                        for (int i = installPackges.size() + 1; i <= 10; i++) {
                            SystemProUtils.set("persist.installl.white.app" + i, "");
                        }
                    }else {
                        // The remaining entries are joined with "@" and written back as one value.
                        // With one entry left there is no separator, and with none left the
                        // property is set to an empty string.
                        String codenames = "";
                        for (int i = 0; i < installPackges.size(); i++) {
                            if (TextUtils.isEmpty(installPackges.get(i))){
                                continue;
                            }
                            if (i == installPackges.size() - 1) {
                                codenames = codenames + installPackges.get(i);
                            } else {
                                codenames = codenames + installPackges.get(i) + "@";
                            }
                        }
                        SystemProUtils.set("persist.installl.white.app", codenames);
                    }
                    return 0;
                }else {
                    return -5;
                }
            }
        }
        // -4 means no stored entry matched the name, even ignoring case.
        return -4;
    }

    /**
     * 添加安静安装包白名单
     * @param codeName 需要添加安静安装包白名单的包名
     * @param numberedSlots
     * false 添加安装白名单包名数组【persist.installl.white.app=Setting Dialor】
     * true 添加安装白名单包名数组【persist.installl.white.app1=Setting Dialor】【persist.installl.white.app2=10101】
     * @return 0 成功，
     * -1 包名为空，
     * -2 包名不匹配正则表达式，
     * -3 白名单列表已满，
     * -4 已在白名单列表内
     */
    public static int addWhitePakcageListInstalll(String codeName,boolean numberedSlots) {
        if (TextUtils.isEmpty(codeName)){
            return -1;
        }
        // This uses the same check as the delete method: the appended letter is only for the
        // pattern test and is stripped before the name is stored.
        codeName = codeName + "a";
        if (!codeName.matches("[a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)*")) {
            return -2;
        }

        List<String> installPackges = getWhitePakcageListInstalll(numberedSlots);
        // Both layouts are capped at ten, counted over non-empty entries only, so the
        // single-property layout also stops at ten names.
        if (installPackges.size() == 10){
            return -3;
        }
        // This duplicate check is case-sensitive, unlike the search in the delete method.
        if (installPackges.contains(codeName.substring(0,codeName.length()-1))){
            return -4;
        }
        if (!numberedSlots){
            installPackges.add(codeName.substring(0,codeName.length()-1));
            String codenames = "";
            for (int i = 0; i < installPackges.size(); i++) {
                if (TextUtils.isEmpty(installPackges.get(i))){
                    continue;
                }
                if (i == installPackges.size() - 1) {
                    codenames = codenames + installPackges.get(i);
                } else {
                    codenames = codenames + installPackges.get(i) + "@";
                }
            }
            SystemProUtils.set("persist.installl.white.app", codenames);
        }else {
            // The first empty slot from app1 to app10 takes the name, so a slot freed earlier is
            // reused before any higher one. Existing entries are not moved.
            if (TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app1"))){
                SystemProUtils.set("persist.installl.white.app1",codeName.substring(0,codeName.length()-1));
            }
            else if (TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app2"))){
                SystemProUtils.set("persist.installl.white.app2",codeName.substring(0,codeName.length()-1));
            }
            else if (TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app3"))){
                SystemProUtils.set("persist.installl.white.app3",codeName.substring(0,codeName.length()-1));
            }
            else if (TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app4"))){
                SystemProUtils.set("persist.installl.white.app4",codeName.substring(0,codeName.length()-1));
            }
            else if (TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app5"))){
                SystemProUtils.set("persist.installl.white.app5",codeName.substring(0,codeName.length()-1));
            }
            else if (TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app6"))){
                SystemProUtils.set("persist.installl.white.app6",codeName.substring(0,codeName.length()-1));
            }
            else if (TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app7"))){
                SystemProUtils.set("persist.installl.white.app7",codeName.substring(0,codeName.length()-1));
            }
            else if (TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app8"))){
                SystemProUtils.set("persist.installl.white.app8",codeName.substring(0,codeName.length()-1));
            }
            else if (TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app9"))){
                SystemProUtils.set("persist.installl.white.app9",codeName.substring(0,codeName.length()-1));
            }
            else if (TextUtils.isEmpty(SystemProUtils.get("persist.installl.white.app10"))){
                SystemProUtils.set("persist.installl.white.app10",codeName.substring(0,codeName.length()-1));
            }else{
                return -4;
            }
        }
        return 0;
    }


    /**
     * 升级弹框升级工具
     * @param context
     * @param path
     */
    public static void sendOTAGoM(final Context context, final String path) {

        // The broadcast is dropped without notice unless the context is non-null, the path is
        // non-empty, the file exists and the context is an Activity.
        if(context==null){
            return;
        }
        if(TextUtils.isEmpty(path)){
            return;
        }
        if(!new File(path).exists()){
            return;
        }
        final Intent intent = new Intent("com.hq.rkupdate.action");
        // The receiver gets the file path under the extra key mImageFilePath. No component is set,
        // so any receiver registered for the action can get the intent.
        intent.putExtra("mImageFilePath",path);

        if (!(context instanceof  Activity)){
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. The broadcast goes out 1000 ms later through the
        // captured context.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        },1000);
    }
}
