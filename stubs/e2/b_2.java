// Stand-in for the simplified/traditional Chinese dictionary that the app's build names e2.b_2, which no
// registry serves: a("s2t") or a("t2s") gives a converter that hands the text on to opencc4j.
package e2;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public final class b_2 {

    public static b_2 b;

    public Converter a(String mode) {
        return new Converter("s2t".equals(mode));
    }

    public static final class Converter {

        private final boolean toTraditional;

        Converter(boolean toTraditional) {
            this.toTraditional = toTraditional;
        }

        public String a(String text) {
            return toTraditional ? ZhConverterUtil.toTraditional(text) : ZhConverterUtil.toSimple(text);
        }
    }
}
