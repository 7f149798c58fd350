// Stand-in for the host game's table: seats an AI and plays a round from typed lines (README).
package jp.gr.java_conf.ishihata.mj_ai;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class MJTable implements MIPIface{
    private MJ_AI ai;
    private PrintStream out;
    private MJITehai tehai = new MJITehai();
    private ArrayList<MJIHai>[] kawa = new ArrayList[4];
    private int[] visible = new int[34];
    private int[] dora = new int[0];
    private int kyoku, cha;
    /** ツモ牌、捨て牌、加槓の牌: アガリを見る牌 */
    private int hai_in_play = -1;
    /** 鳴いた牌: 次に捨てるまで捨てられない */
    private int kuikae = -1;

    public static void main(String[] args) throws Exception{
        MJTable table = new MJTable();
        table.out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        table.ai = (MJ_AI)Class.forName(args[0]).getDeclaredConstructor().newInstance();
        table.ai.initialize(table);
        table.out.println(table.ai.getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for(String line; (line = in.readLine()) != null; ){
            try{
                table.play(line.trim().split("\\s+"));
            }catch(RuntimeException e){
                table.out.println("?");
            }
        }
    }

    private void play(String[] w) throws Exception{
        if(w[0].equals("start")){
            int k = Integer.parseInt(w[1]), c = Integer.parseInt(w[2]);
            MJITehai te = new MJITehai();
            for(int i = 0; i < w[3].length(); i += 2){ te.addHaiToTehai(new MJIHai(to_hai(w[3].substring(i, i + 2)))); }
            if(te.hais.size() != 13){ throw new IllegalArgumentException(w[3]); }
            int[] d = new int[w.length - 4];
            for(int i = 0; i < d.length; i++){ d[i] = to_hai(w[i + 4]); }
            dora = d;
            kyoku = k;
            cha = c;
            tehai = te;
            for(int p = 0; p < 4; p++){ kawa[p] = new ArrayList<>(); }
            visible = new int[34];
            kuikae = -1;
            ai.onStartKyoku(kyoku, cha);
        }else if(w[0].equals("draw") && w.length == 2){
            MJIHai hai = new MJIHai(hai_in_play = to_hai(w[1]));
            int ret = ai.onSutehai(tehai, hai);
            if(ret == 2048){
                out.println("tsumo");
            }else if(ret == 4096){
                out.println("abort");
            }else{
                sutehai(ret, hai);
            }
        }else if(w[0].equals("exchange") && w.length == 1){
            if(ai.isExchangeable()){
                ai = ai.getClass().getDeclaredConstructor().newInstance();
                ai.initialize(this);
                if(ai.onExchange(0)){ out.println("exchange"); }
            }
        }else{
            int player = Integer.parseInt(w[1]);
            MJIHai hai = new MJIHai(to_hai(w[2]));
            if(player < 1 || player > 3 || w.length != 3 || !w[0].matches("discard|reach|kan")){
                throw new IllegalArgumentException(w[0]);
            }
            visible[hai_in_play = hai.getHaiNo()]++;
            if(w[0].equals("kan")){
                out.println(ai.onAction(131072, player, player, hai) == 524288 ? "ron" : "pass");
                return;
            }
            hai.attribute = w[0].equals("reach") ? 1 : 0;
            kawa[player].add(hai);
            int ret = ai.onAction(hai.attribute == 1 ? 512 : 256, player, player, hai);
            if(ret == 524288){
                out.println("ron");
            }else if(ret == 8192){
                out.println("pon " + w[2]);
                for(int i = tehai.hais.size() - 1, n = 2; n > 0; i--){
                    if(tehai.hais.get(i).getHaiNo() == hai.getHaiNo()){ tehai.hais.remove(i); n--; }
                }
                tehai.minkos.add(hai);
                visible[hai.getHaiNo()] += 2;
                kuikae = hai.getHaiNo();
                ai.onAction(8192, 0, player, hai);
                sutehai(ai.onSutehai(tehai, null), null);
            }else{
                out.println("pass");
            }
        }
    }

    /** AIの打牌: 下位8ビットが手牌の位置 (手牌の外ならツモ牌)、512 がリーチ。 */
    private void sutehai(int ret, MJIHai tsumohai){
        MJIHai hai = tsumohai;
        if((ret & 255) < tehai.hais.size()){
            hai = tehai.hais.remove(ret & 255);
            if(tsumohai != null){ tehai.addHaiToTehai(tsumohai); }
        }
        hai.attribute = (ret & 512) != 0 ? 1 : 0;
        kawa[0].add(hai);
        visible[hai.getHaiNo()]++;
        kuikae = -1;
        out.println((hai.attribute == 1 ? "reach " : "discard ") + to_name(hai.getHaiNo()));
        ai.onAction(hai.attribute == 1 ? 512 : 256, 0, 0, hai);
    }

    private static int to_hai(String s){
        int hai = "mpsz".indexOf(s.charAt(1)) * 9 + s.charAt(0) - '1';
        if(s.length() != 2 || s.charAt(0) < '1' || s.charAt(0) > '9' || hai < 0 || hai > 33){
            throw new IllegalArgumentException(s);
        }
        return hai;
    }

    private static String to_name(int hai){ return (hai % 9 + 1) + "" + "mpsz".charAt(hai / 9); }

    /** 門前の牌と一枚で、面子と雀頭か七対子になるか。 */
    private static boolean is_agari(MJITehaiReader te, int hai){
        int[] cnt = new int[34];
        for(MJIHaiReader h : te.getTehai()){ cnt[h.getHaiNo()]++; }
        cnt[hai]++;
        int pairs = 0;
        for(int c : cnt){ pairs += c == 2 ? 1 : 0; }
        if(pairs == 7){ return true; }
        for(int a = 0; a < 34; a++){
            if(cnt[a] < 2) continue;
            int[] c = cnt.clone();
            c[a] -= 2;
            int p = 0;
            for(; p < 34; p++){
                if(c[p] >= 3){ c[p] -= 3; }
                if(c[p] > 0 && p < 27 && p % 9 < 7 && c[p+1] >= c[p] && c[p+2] >= c[p]){
                    c[p+1] -= c[p]; c[p+2] -= c[p]; c[p] = 0;
                }
                if(c[p] > 0) break;
            }
            if(p == 34){ return true; }
        }
        return false;
    }

    /** 配牌とツモ牌の枚数。最初のツモ (鳴きも捨て牌もない) でなければ null。 */
    private int[] first_tsumo(){
        if(!kawa[0].isEmpty() || !tehai.minkos.isEmpty()){ return null; }
        int[] cnt = new int[34];
        for(MJIHaiReader h : tehai.hais){ cnt[h.getHaiNo()]++; }
        cnt[hai_in_play]++;
        return cnt;
    }

    public MJITehaiReader getTehai(){ return tehai; }

    public void getMachi(boolean[] machi){ getMachi(tehai, machi); }

    public void getMachi(MJITehaiReader te, boolean[] machi){
        for(int i = 0; i < 34; i++){ machi[i] = is_agari(te, i); }
    }

    public int getAgariScore(){ return is_agari(tehai, hai_in_play) ? 1000 : 0; }

    public int getCha(){ return cha; }

    public int getKyoku(){ return kyoku; }

    public boolean isSSPutoable(){
        int[] cnt = first_tsumo();
        if(cnt == null){ return false; }
        int pairs = 0;
        for(int p = 0; p < 34; p++){
            if(cnt[p] >= 3){ return false; }
            if(cnt[p] == 2){ pairs++; }
            if(cnt[p] > 0 && p < 27 && p % 9 < 8 && (cnt[p+1] > 0 || p % 9 < 7 && cnt[p+2] > 0)){ return false; }
        }
        return pairs == 1;
    }

    public boolean isKKHaiable(){
        int[] cnt = first_tsumo();
        int kinds = 0;
        for(int p = 0; cnt != null && p < 34; p++){
            if(cnt[p] > 0 && (p >= 27 || p % 9 == 0 || p % 9 == 8)){ kinds++; }
        }
        return kinds >= 9;
    }

    public int getVisibleHais(int hai){ return visible[hai]; }

    public int getRule(int rule){ return 0; }

    public boolean isHaiThrowable(int hai){ return hai != kuikae; }

    public int[] getDora(){ return dora; }

    public MJIKawahaiReader[] getKawa(int player){ return kawa[player].toArray(new MJIKawahaiReader[0]); }
}
