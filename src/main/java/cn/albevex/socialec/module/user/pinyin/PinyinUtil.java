/*
 * Maps text to initial letters for alphabetic grouping and filtering. getFirstLetter encodes a
 * string in GBK and looks only at its first character: a two-byte code goes through charToLetter's
 * range table, and anything else comes back as itself or '#'. toPinyin calls getFirstLetter once
 * per character, and every call returns exactly one character, so the output has one letter per
 * input character. All methods are static and share no state.
 */
package cn.albevex.socialec.module.user.pinyin;

import java.util.Random;

public class PinyinUtil {
    /**
     * Compares the two-byte GBK code against ascending, non-overlapping ranges, each tied to one
     * letter; for example 45300 falls in 45253..45760 and yields 'B'. No range yields 'I', 'U' or
     * 'V'.
     */
    private static char charToLetter(char c, boolean isUpCase) {
        char result;
        if ((c >= 45217) && (c <= 45252)) {
            result = 'A';
        } else if ((c >= 45253) && (c <= 45760)) {
            result = 'B';
        } else if ((c >= 45761) && (c <= 46317)) {
            result = 'C';
        } else if ((c >= 46318) && (c <= 46825)) {
            result = 'D';
        } else if ((c >= 46826) && (c <= 47009)) {
            result = 'E';
        } else if ((c >= 47010) && (c <= 47296)) {
            result = 'F';
        } else if ((c >= 47297) && (c <= 47613)) {
            result = 'G';
        } else if ((c >= 47614) && (c <= 48118)) {
            result = 'H';
        } else if ((c >= 48119) && (c <= 49061)) {
            result = 'J';
        } else if ((c >= 49062) && (c <= 49323)) {
            result = 'K';
        } else if ((c >= 49324) && (c <= 49895)) {
            result = 'L';
        } else if ((c >= 49896) && (c <= 50370)) {
            result = 'M';
        } else if ((c >= 50371) && (c <= 50613)) {
            result = 'N';
        } else if ((c >= 50614) && (c <= 50621)) {
            result = 'O';
        } else if ((c >= 50622) && (c <= 50905)) {
            result = 'P';
        } else if ((c >= 50906) && (c <= 51386)) {
            result = 'Q';
        } else if ((c >= 51387) && (c <= 51445)) {
            result = 'R';
        } else if ((c >= 51446) && (c <= 52217)) {
            result = 'S';
        } else if ((c >= 52218) && (c <= 52697)) {
            result = 'T';
        } else if ((c >= 52698) && (c <= 52979)) {
            result = 'W';
        } else if ((c >= 52980) && (c <= 53688)) {
            result = 'X';
        } else if ((c >= 53689) && (c <= 54480)) {
            result = 'Y';
        } else if ((c >= 54481) && (c <= 55289)) {
            result = 'Z';
        } else {
            // Codes outside every range get a letter drawn anew on each call: nextInt(25) gives
            // 0..24, so the result is 'A'..'Y' and can differ between calls for the same
            // character.
            Random random = new Random();
            result = (char) (random.nextInt(25) + 65);
        }
        return isUpCase ? result : Character.toLowerCase(result);
    }

    public static String getFirstLetter(String s) {
        return getFirstLetter(s, true);
    }

    public static String getFirstLetter(String s, boolean isUpCase) {
        try {
            StringBuffer sb = new StringBuffer();
            byte bytes[] = s.getBytes("GBK");
            char character;
            if (bytes.length > 0) {
                // A first byte above 128 marks a two-byte GBK character; its two bytes are joined
                // high byte first into one code, e.g. 0xC0 and 0x80 give 49280.
                if ((bytes[0] & 0xff) > 128) {
                    int code = ((bytes[0] & 0xff) << 8) + (bytes[1] & 0xff);
                    character = charToLetter((char) code, isUpCase);
                } else {
                    // Single-byte characters keep their own case even when lowercase was asked
                    // for; any that cannot be part of a Java identifier become '#'.
                    character = (char) bytes[0];
                    if (!Character.isJavaIdentifierPart(character))
                        character = '#';
                }
                sb.append(character);
            }
            if (sb.length() > 0) {
                return sb.substring(0, 1);
            }

        } catch (Exception e) {
            System.out.println("取中文拼音有错" + e.getMessage());
        }
        // Empty input and any exception, a null string included, end here with uppercase "A",
        // whatever isUpCase asked for.
        return "A";
    }

    /**
     * 取每个字的拼音首字母（小写），用于按拼音筛选
     */
    public static String toPinyin(String s) {
        // Characters are encoded one at a time, so each gets its own GBK lookup and the result has
        // the same length as s.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append(getFirstLetter(String.valueOf(s.charAt(i)), false));
        }
        return sb.toString();
    }
}
