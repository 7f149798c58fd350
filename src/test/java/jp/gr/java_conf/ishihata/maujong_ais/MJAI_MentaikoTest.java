/*
 * Drives the 面対子 AI through the stub table's line protocol. Each test feeds command lines to
 * MJTable.main on stdin and compares what the table prints. play redirects the streams, checks
 * that the first printed line is the AI's name and returns the replies that follow, so each
 * expected string lists pass, pon, discard, reach, ron, tsumo and the rest in order. Every play
 * call builds a new table and a new AI, so no game state carries over between calls.
 */
package jp.gr.java_conf.ishihata.maujong_ais;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import jp.gr.java_conf.ishihata.mj_ai.MJTable;
import org.junit.Test;

/** 代役の卓 (stubs/) に面対子を座らせ、一行ずつ打たせます。 */
public class MJAI_MentaikoTest{
    /** 2z と 5z が対子、9m が浮き牌。5z をツモると 9m を切って 2z 5z 待ち。 */
    private static final String HAND = "start 0 0 1m2m3m4p5p6p7s8s9s2z2z5z9m 9p";

    /** 卓の起動と同じく main に行を渡し、一行目の名前を確かめて残りの出力を返します。 */
    private static String play(String... lines) throws Exception{
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The real stdout is kept so the finally block can restore it; without that, later tests
        // would print into this call's buffer.
        PrintStream stdout = System.out;
        // Joining with newlines lets main's readLine loop take each string as one command and stop
        // at end of input.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try{
            // The AI is passed by class name because main builds it by reflection, which needs a
            // no-argument constructor.
            MJTable.main(new String[]{ MJAI_Mentaiko.class.getName() });
        }finally{
            System.setOut(stdout);
        }
        // Limit 2 splits off only the name line and keeps all later replies, newlines included, as
        // one string.
        String[] out = buf.toString(StandardCharsets.UTF_8).split("\n", 2);
        assertEquals("面対子", out[0]);
        return out[1];
    }

    @Test public void seat() throws Exception{
        // With no input lines main prints only the name, so nothing follows it.
        assertEquals("", play());
    }

    @Test public void discard() throws Exception{
        assertEquals("discard 9m\n", play(HAND, "draw 1z"));
        // ドラと役牌は残す
        assertEquals("discard 1z\n", play(HAND.replace("9p", "9m"), "draw 1z"));
        // A 3z that the hand does not already hold is thrown straight back.
        assertEquals("discard 3z\n", play(HAND, "draw 3z"));
    }

    @Test public void reach() throws Exception{
        assertEquals("reach 9m\ndiscard 4m\n", play(HAND, "draw 5z", "draw 4m"));
        // 待ちの 2z 5z が四枚とも見えていればリーチしない
        assertEquals("pass\npass\npass\npass\ndiscard 9m\n",
                     play(HAND, "discard 1 2z", "discard 2 2z", "discard 1 5z", "discard 3 5z", "draw 5z"));
    }

    @Test public void tsumo() throws Exception{
        assertEquals("reach 9m\ntsumo\n", play(HAND, "draw 5z", "draw 2z"));
    }

    @Test public void ron() throws Exception{
        // The 3m discard does not complete the hand; the 2z that player 3 discards with reach
        // does.
        assertEquals("reach 9m\npass\nron\n", play(HAND, "draw 5z", "discard 1 3m", "reach 3 2z"));
    }

    @Test public void chankan() throws Exception{
        // A tile added to a kan can also be claimed: 3m is passed and 5z gives ron.
        assertEquals("reach 9m\npass\nron\n", play(HAND, "draw 5z", "kan 2 3m", "kan 2 5z"));
    }

    @Test public void pon() throws Exception{
        // 門前の間は客風と数牌の対子は鳴かず、三元牌は鳴く。鳴いた後は数牌も鳴く。
        assertEquals("pass\npass\npon 5z\ndiscard 3m\npon 2s\ndiscard 9m\n",
                     play("start 0 0 1m1m3m4p5p6p2s2s4z4z5z5z9m 9p", "discard 3 4z", "discard 1 2s", "discard 1 5z", "discard 2 2s"));
        // 鳴いた牌は次に捨てない
        assertEquals("pon 5z\ndiscard 6z\npon 9s\ndiscard 7z\n",
                     play("start 0 0 1m2m3m4p5p6p9s9s9s5z5z6z7z 9p", "discard 1 5z", "discard 2 9s"));
    }

    @Test public void abort() throws Exception{
        // On the first draw the hand holds 1m 9m 1p 9p 1s 9s 1z 2z 3z 7z, which is ten terminal
        // and honor kinds, at least the nine the table needs to allow an abort.
        assertEquals("abort\n", play("start 0 0 1m9m1p9p1s9s1z2z3z2m3m4m5p 9p", "draw 7z"));
    }

    @Test public void shisanputa() throws Exception{
        // No tile has a neighbour within two of it in its suit, and 4z makes the only pair, so on
        // the first draw the table counts the hand as complete.
        assertEquals("tsumo\n", play("start 0 0 1m4m7m2p5p8p3s6s9s1z2z3z4z 9p", "draw 4z"));
    }

    @Test public void exchange() throws Exception{
        // Exchange seats a new instance, which prints exchange and then discards the drawn 4m, as
        // the first instance did after reach.
        assertEquals("reach 9m\nexchange\ndiscard 4m\n", play(HAND, "draw 5z", "exchange", "draw 4m"));
        // 鳴いた手を引き継げば数牌も鳴く
        assertEquals("pon 5z\ndiscard 3m\nexchange\npon 2s\ndiscard 9m\n",
                     play("start 0 0 1m1m3m4p5p6p2s2s4z4z5z5z9m 9p", "discard 1 5z", "exchange", "discard 2 2s"));
    }
}
