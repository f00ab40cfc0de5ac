/*
 * Static validators for user input: contact formats (email, phone, QQ, WeChat id), Chinese names,
 * six-digit codes, passwords and nicknames. Most return false on empty input and match a regex
 * against the whole string. isChineseMobilePhoneNumber, isPassWord and isCheckLegalString also
 * show a toast for a rejection. isPassWord relies on isLetter and isDigit for its content rules.
 */
package com.syvimex.patient.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckInfoUtil {
    // QQ号正则，首位非0，共5到9位数字
    private static final Pattern QQ_PATTERN = Pattern
            .compile("[1-9][0-9]{4,8}");
    //手机号码验证
    private static final Pattern CHINESE_MOBILE_PHONE_PATTERN = Pattern
            .compile("^(1)\\d{10}$");
    // 微信号正则 只允许小写字母、数字、下划线组合
    private static final Pattern WX_PATTERN = Pattern
            .compile("^[a-z_\\d]+$");

    /**
     * 是否为邮箱账号
     *
     * @param email
     * @return
     */
    public static boolean isEmailAddress(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        // matches() requires the whole string to fit the platform's address pattern, unlike
        // isEmail below, which uses its own regex.
        Matcher m = Patterns.EMAIL_ADDRESS.matcher(email);
        return m.matches();
    }

    /**
     * 是否为微信号
     *
     * @param wx
     * @return
     */
    public static boolean isWeiX(String wx) {
        if (TextUtils.isEmpty(wx)) {
            return false;
        }
        // Only lower-case letters, digits and underscore, at least one character; "Abc" fails
        // because of the capital.
        Matcher m = WX_PATTERN.matcher(wx);
        return m.matches();
    }

    /**
     * 是否为手机号码
     *
     * @param phoneNum
     * @return
     */
    public static boolean isChineseMobilePhoneNumber(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            // Unlike the other contact checks, empty input also shows a toast here.
            ToastUtil.showShort("手机号位空");
            return false;
        }
        // Exactly 11 digits starting with 1: 13800000000 passes, while the 10-digit 1380000000
        // fails.
        Matcher m = CHINESE_MOBILE_PHONE_PATTERN.matcher(phoneNum);
        return m.matches();
    }

    /**
     * 验证手机号码
     *
     * @param mobiles
     * @return 验证通过返回true
     */
    public static boolean isPhoneNumber(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // Patterns.PHONE is looser than the 11-digit rule above; it allows separators and other
        // lengths, so the two methods can disagree on the same input.
        Matcher m = Patterns.PHONE.matcher(mobiles);
        return m.matches();
    }

    /**
     * 是否是QQ校验
     *
     * @param qqNum
     * @return
     */
    public static boolean isQQNumber(String qqNum) {
        if (TextUtils.isEmpty(qqNum)) {
            return false;
        }
        // The whole string must be 5 to 9 digits with a non-zero first digit; 01234 and 1234567890
        // both fail.
        Matcher m = QQ_PATTERN.matcher(qqNum);
        return m.matches();
    }


    //校验邮箱地址是否合法
    public static boolean isEmail(String email) {
        if (EmptyUtil.isEmpty(email)) {
            return false;
        } else {
            Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
            Matcher matcher = emailPattern.matcher(email);
            return matcher.matches();
        }
    }

    //校验姓名(1~4中文字)
    public static boolean isRealName(String name) {
        if (EmptyUtil.isEmpty(name)) {
            return false;
        } else {
            // The ^ and $ anchors make find() test the whole name, so 1 to 4 characters from
            // U+4E00 to U+9FA5 pass, and any Latin letter or a fifth character fails.
            Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5]{1,4}$");
            Matcher matcher = pattern.matcher(name);
            return matcher.find();
        }
    }

    //校验中文字数(min~max中文字)
    public static boolean isSpaceConstraints(String name, String min, String max) {
        if (EmptyUtil.isEmpty(name)) {
            return false;
        } else {
            // min and max go straight into the quantifier, so they must be digit strings: "2" and
            // "8" give {2,8}, and an empty max gives {2,}, with no upper bound.
            String rule = "^[\u4e00-\u9fa5]{" + min + "," + max + "}$";
            Pattern pattern = Pattern.compile(rule);
            Matcher matcher = pattern.matcher(name);
            return matcher.find();
        }
    }

    //验证6位数字
    public static boolean is6Number(String str) {
        if (EmptyUtil.isEmpty(str)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("^[\\d]{6}$");
            Matcher matcher = pattern.matcher(str);
            return matcher.find();
        }
    }

    //验证密码合法性
    public static boolean isPassWord(Context mContext, String passWord) {
        if (EmptyUtil.isEmpty(passWord)) {
            Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Spaces are removed only from the local copy before the length checks, so "ab 1234"
        // counts as 6 characters and passes; the caller's string is unchanged.
        if (passWord.contains(" ")) {
            passWord = passWord.replace(" ", "");
        }
        // Checks run in this order: empty, under 6, over 16, no letter, no digit. Only the first
        // failing check's toast is shown.
        if (passWord.length() < 6) {
            Toast.makeText(mContext, "密码长度必须6位或大于6位",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (passWord.length() > 16) {
            Toast.makeText(mContext, "密码长度必须是16位或小于16位",
                    Toast.LENGTH_SHORT).show();
            return false;
        }else if (!isLetter(passWord)) {
            Toast.makeText(mContext, "密码应包含字母", Toast.LENGTH_SHORT)
                    .show();
            return false;
        } else if (!isDigit(passWord)) {
            Toast.makeText(mContext, "密码应包含数字", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when any character is a digit by Character.isDigit, which also counts non-ASCII digits
     * such as full-width ones; an empty string gives false.
     */
    public static boolean isDigit(String string) {
        boolean isDigit = false;
        for (int i = 0; i < string.length(); i++) {
            if (Character.isDigit(string.charAt(i))) {
                isDigit = true;
            }
        }
        return isDigit;
    }

    /**
     * True when any character is a letter by Character.isLetter; Chinese characters count, so a
     * password made of Chinese characters and digits passes the letter check.
     */
    public static boolean isLetter(String string) {
        boolean isLetter = false;
        for (int i = 0; i < string.length(); i++) {
            if (Character.isLetter(string.charAt(i))) {
                isLetter = true;
            }
        }
        return isLetter;
    }

    //验证用户昵称是否合法
    public static boolean isCheckLegalString(String inputString) {
        // The 2 to 16 length bound is checked first so it gets its own toast; the regex then
        // rejects only disallowed characters.
        if (inputString.length() < 2) {
            ToastUtil.show("昵称长度必须是2-16位字符", Toast.LENGTH_SHORT);
            return false;
        }
        if (inputString.length() > 16) {
            ToastUtil.show("昵称长度必须是2-16位字符", Toast.LENGTH_SHORT);
            return false;
        }
        // Allows ASCII letters, digits, underscore and U+4E00 to U+9FA5, e.g. "张三_a1" passes while
        // "a b" fails on the space.
        String RULE = "[a-zA-Z_0-9\u4e00-\u9fa5]{2,16}$";
        Pattern p = Pattern.compile(RULE);
        Matcher m = p.matcher(inputString);
        if (m.matches()) {
            return true;
        } else {
            ToastUtil.show("含有非法字符，请重试！", Toast.LENGTH_SHORT);
            return false;
        }
    }
}
