/*
 * Implements a mahjong AI player that the host drives through MJ_AI callbacks and that reads the
 * game through MIPIface. The round-start and exchange callbacks rebuild per-hand state: the wait
 * tiles, the kinds this player has discarded, per-kind tile counts and a baseline hand score. The
 * discard callback scores each permitted discard with a recursive block search plus per-tile
 * values, picks the best, and may add a flag while a closed hand still has live waits. The action
 * callback tracks discards and decides whether to call or to claim a win. set_te_cnt must fill
 * te_cnt before any scoring, because the scoring methods change it and restore it.
 */
package jp.gr.java_conf.ishihata.maujong_ais;

import jp.gr.java_conf.ishihata.mj_ai.MIPIface;
import jp.gr.java_conf.ishihata.mj_ai.MJIHai;
import jp.gr.java_conf.ishihata.mj_ai.MJIHaiReader;
import jp.gr.java_conf.ishihata.mj_ai.MJIKawahaiReader;
import jp.gr.java_conf.ishihata.mj_ai.MJITehai;
import jp.gr.java_conf.ishihata.mj_ai.MJITehaiReader;
import jp.gr.java_conf.ishihata.mj_ai.MJ_AI;

public class MJAI_Mentaiko extends MJ_AI{
    /**
     * Indexed by tile kind 0..33; true when that kind completes the hand, refreshed through
     * iface.getMachi.
     */
    private boolean[] machi = new boolean[34];
    /**
     * Per tile kind, true once this player has discarded that kind; the evaluator treats such
     * kinds as dead for partial waits.
     */
    private boolean[] anpai = new boolean[34];

    /** リーチ済みかどうかを判断します。 */
    private boolean reach_flag = false;
    /** 鳴きOKかどうかを判断します。 */
    private boolean nakiok_flag;
    /** 門前かどうかな。 */
    private boolean menzen;
    private int naki_prepare;
    /**
     * Tile kind currently being tried as a discard, or -1; eval_tehai_sub won't count waits that
     * depend on it.
     */
    private int sthai;
    /**
     * Held tiles per kind; every scoring step subtracts and later adds back the same amounts, so
     * the array is unchanged when a call returns.
     */
    private int[] te_cnt = new int[34];
    /**
     * Best score found at the last decision; koe_req uses it as the bar a call must beat.
     */
    private int tehai_score;
    private void set_te_cnt(MJITehaiReader tehai){
        int i;

        for(i = 0; i < 34; i++){
            te_cnt[i] = 0;
        }
        MJIHaiReader[] hais = tehai.getTehai();
        for(i = 0; i < hais.length; i++){
            te_cnt[hais[i].getHaiNo()]++;
        }
    }

    private MIPIface iface;

    public boolean initialize(MIPIface mipIface){
        iface = mipIface;
        return true;
    }

    public String getName(){ return "面対子"; }

    /**
     * Actions 256 and 512 leave the switch: for player 0 the tile is marked as discarded and the
     * waits are refreshed, otherwise koe_req decides the answer. Action 131072 falls through into
     * the next four codes, which mark player 0's hand as open before returning 0.
     */
    public int onAction(int action, int player_no, int target_no, MJIHaiReader hai){
        switch(action){
        case 256:
            break;
        case 512:
            if(player_no == 0){
                reach_flag = true;
            }
            break;
        case 131072:
            if(player_no != 0 && player_no == target_no && machi[hai.getHaiNo()]){
                return 524288;
            }
            // fall through
        case 8192:
        case 16384:
        case 32768:
        case 65536:
            if(player_no == 0){
                menzen = false;
                nakiok_flag = true;
            }
            // fall through
        default:
            return 0;
        }

        if(player_no == 0){
            anpai[hai.getHaiNo()] = true;
            iface.getMachi(machi);
            return 0;
        }

        return koe_req(hai, player_no == 3);
    }

    /** 副露に対して反応を決定します。  */
    private int koe_req(MJIHaiReader haiReader, boolean chii_flag){
        int hai = haiReader.getHaiNo();

        MJITehaiReader tehai = iface.getTehai();

        set_te_cnt(tehai);

        // A winning tile with a positive score is claimed before any call logic runs.
        if(machi[hai] && iface.getAgariScore() > 0){ return 524288; }

        // Clears the discard candidate so the scoring below doesn't block waits on a stale value.
        sthai = -1;

        if(te_cnt[hai] >= 2){
            if(hai >= 27){
                // Honor tiles are only called from exactly two copies, and only when the index is
                // 31 or above, hai - 27 matches getCha() or getKyoku()/4, or calls are allowed.
                if(te_cnt[hai] == 2 &&
                   (hai >= 31 || hai - 27 == iface.getCha() ||
                    hai - 27 == iface.getKyoku() / 4 || nakiok_flag)){
                    return 8192;
                }
            }else if(nakiok_flag){
                // Scores the hand without the pair, then adds three times the called tile's value
                // plus 7 for the set. E.g. remaining score 12, tile value 1, baseline 20:
                // 12+3+7=22 > 20, so the call is made.
                te_cnt[hai] -= 2;
                int sc = eval_tehai();
                te_cnt[hai] += 2;
                if(sc + eval_hai(hai) * 3 + 7 > tehai_score){
                    return 8192;
                }
            }
        }
        return 0;
    }

    /** 河に捨てたい牌を指定します。 */
    public int onSutehai(MJITehaiReader tehaiReader, MJIHaiReader tsumohai){
        // A self-drawn winning tile comes first; after reach the player always discards the drawn
        // tile.
        if(tsumohai != null && machi[tsumohai.getHaiNo()] && iface.getAgariScore() > 0){
            return 2048;
        }
        // 256 | 13: リーチ中はツモ切り
        if(reach_flag){ return 269; }

        if(iface.isSSPutoable()){ return 2048; }
        if(iface.isKKHaiable()){ return 4096; }

        int hai;

        set_te_cnt(tehaiReader);

        // The drawn tile is counted too, so all held tiles and the draw are discard candidates.
        if(tsumohai != null){
            te_cnt[tsumohai.getHaiNo()]++;
        }

        boolean[] mc = new boolean[34];
        int rchk = 0;
        MJITehai tehai = new MJITehai(tehaiReader);

        hai = calc_sutehai(tehai, tsumohai);

        MJIHaiReader[] tehai_hais = tehaiReader.getTehai();
        // For a closed hand, builds the hand after the chosen discard and asks for its waits; 512
        // is added only if some wait kind has fewer than 4 copies between own counts and visible
        // tiles.
        if(menzen){
            if(hai < tehai_hais.length){
                tehai.removeHaiFromTehai(hai);
                tehai.addHaiToTehai(new MJIHai(tsumohai));
            }
            iface.getMachi(tehai, mc);
            for(int i = 0; i < 34; i++){
                if(mc[i]){
                    if(te_cnt[i] + iface.getVisibleHais(i) < 4){
                        rchk = 512;
                        break;
                    }
                }
            }
        }

        // Removes the discard from the counts so te_cnt matches the hand after this turn.
        if(hai < tehai_hais.length){
            te_cnt[tehai_hais[hai].getHaiNo()]--;
        }else{
            te_cnt[tsumohai.getHaiNo()]--;
        }

        return hai | rchk;
    }

    /** 手牌を評価します。 */
    private int eval_tehai_sub(boolean atama_flag){
        int p;
        int sc_max = 0;

        // Takes the lowest held kind p and tries each use of it: triplet +7, pair +3 (+1 for the
        // first pair), gap partial p,p+2 +1, run +3, adjacent partial +1 (+1 more away from the
        // suit edges), or dropping it for 0. The best total is returned; a lone triplet gives 7, a
        // lone first pair 4.
        for(p = 0; p < 34 && te_cnt[p] <= 0; p++){}

        if(p == 34){ return 0; }

        int c = te_cnt[p];
        if(c >= 3){
            te_cnt[p] -= 3;
            sc_max = eval_tehai_sub(atama_flag) + 7;
            te_cnt[p] += 3;
        }
        if(c >= 2){
            te_cnt[p] -= 2;
            int sc = eval_tehai_sub(true) + 3 + (atama_flag?0:1);
            if(sc > sc_max){ sc_max = sc; }
            te_cnt[p] += 2;
        }
        // kazu is the position within the suit, so kazu < 7 keeps p+2 in the same suit.
        if(p < 27){
            int kazu = p % 9;
            if(kazu < 7 && te_cnt[p+2] > 0){
                te_cnt[p]--; te_cnt[p+2]--;
                // A gap partial counts only if its middle kind isn't dead and isn't the candidate
                // discard.
                if(!anpai[p+1] && sthai != p + 1){
                    int sc = eval_tehai_sub(atama_flag) + 1;
                    if(sc > sc_max){ sc_max = sc; }
                }
                if(te_cnt[p+1] > 0){
                    te_cnt[p+1]--;
                    int sc = eval_tehai_sub(atama_flag) + 3;
                    if(sc > sc_max){ sc_max = sc; }
                    te_cnt[p+1]++;
                }
                te_cnt[p]++; te_cnt[p+2]++;
            }
            if(kazu < 8 && te_cnt[p+1] > 0){
                boolean chk = false;
                // An adjacent partial is skipped when either completing kind is dead or is the
                // candidate discard.
                if(kazu > 0 && (anpai[p-1] || sthai == p - 1)){ chk = true; }
                if(kazu < 7 && (anpai[p+2] || sthai == p + 2)){ chk = true; }
                if(!chk){
                    te_cnt[p]--; te_cnt[p+1]--;
                    int sc = eval_tehai_sub(atama_flag) + 1 + (kazu > 0 && kazu < 7 ? 1 : 0);
                    if(sc > sc_max){ sc_max = sc; }
                    te_cnt[p]++; te_cnt[p+1]++;
                }
            }
        }

        // Dropping one copy of p as isolated means every path consumes a tile, so the recursion
        // ends.
        te_cnt[p]--;
        int sc = eval_tehai_sub(atama_flag);
        if(sc > sc_max){ sc_max = sc; }
        te_cnt[p]++;
        return sc_max;
    }

    /** 手牌から捨て牌を決定します。  */
    private int calc_sutehai(MJITehai tehai, MJIHaiReader tsumohai){
        int sc_max = -1;
        int sh = 0;

        // On ties the lowest kind wins because only a strictly higher score replaces sh; a nonzero
        // rule 11 makes every held kind a candidate.
        for(int i = 0; i < 34; i++){
            if(te_cnt[i] == 0) continue;
            if(iface.getRule(11) != 0 ||
               iface.isHaiThrowable(i)){
                te_cnt[i]--;
                sthai = i;
                int sc = eval_tehai();
                if(sc > sc_max){ sc_max = sc; sh = i; }
                te_cnt[i]++;
            }
        }

        tehai_score = sc_max;

        // Maps the chosen kind to the first matching hand index; if that slot is the drawn tile
        // with attribute 1, 13 is returned instead, as it is when the kind isn't found.
        int ret = search(tehai, sh);
        MJIHaiReader[] tehai_hais = tehai.getTehai();
        if(ret >= 0 && ret < tehai_hais.length &&
           tsumohai != null &&
           tehai_hais[ret].getHaiNo() == tsumohai.getHaiNo() &&
           tehai_hais[ret].hasAttribute(1)){
            return 13; // ツモ切り
        }
        return (ret >= 0 ? ret : 13);
    }

    public void onStartKyoku(int kyoku, int cha){
        int i;

        for(i = 0; i < 34; i++){
            anpai[i] = false;
        }

        MJITehaiReader tehai = iface.getTehai();
        iface.getMachi(tehai, machi);
        set_te_cnt(tehai);

        reach_flag = false;
        menzen = true;
        nakiok_flag = false;
        sthai = -1;

        tehai_score = eval_tehai();
    }

    /** MJAIの手牌を評価します。  */
    private int eval_tehai(){
        int ret = eval_tehai_sub(false);

        // Each held tile's own value, times its count, is added to the block score.
        for(int i = 0; i < 34; i++){
            if(te_cnt[i] == 0) continue;
            ret += eval_hai(i) * te_cnt[i];
        }
        return ret;
    }

    /** 一枚の牌を評価します。  */
    private int eval_hai(int hai){
        int ret = 0;

        // Number tiles score 1; honors score 1 only when fewer than 2 are visible and the index is
        // above 30, equals getCha()+27 or equals getKyoku()/4+27. E.g. honor 27 with getCha() 0
        // and 1 visible scores 1, plus 1 for each dora entry equal to it.
        if(hai < 27){
            ret++;
        }else{
            if(iface.getVisibleHais(hai) < 2 &&
               (hai > 30 || hai == iface.getCha() + 27 ||
                hai == iface.getKyoku() / 4 + 27)){
                ret++;
            }
        }

        int[] doras = iface.getDora();
        for(int j = 0; j < doras.length; j++){
            if(hai == doras[j]) ret++;
        }

        return ret;
    }

    public boolean onExchange(int state){
        int i;

        for(i = 0; i < 34; i++){ anpai[i] = false; }

        // Rebuilds state from this player's own river: each discarded kind becomes dead, and a
        // discard with attribute 1 sets reach_flag.
        MJIKawahaiReader[] kawa = iface.getKawa(0);
        for(i = 0; i < kawa.length; i++){
            anpai[kawa[i].getHai().getHaiNo()] = true;
            if(kawa[i].hasAttribute(1)){ reach_flag = true; }
        }

        MJITehaiReader tehai = iface.getTehai();
        iface.getMachi(tehai, machi);
        set_te_cnt(tehai);

        // The hand is closed only without open sequences, triplets or quads; calls are allowed
        // only once it is open.
        menzen = (tehai.getMinshuns().length == 0 &&
                  tehai.getMinkos().length == 0 &&
                  tehai.getMinkans().length == 0);
        nakiok_flag = !menzen;

        sthai = -1;

        tehai_score = eval_tehai();
        
        return true;
    }

    public boolean isExchangeable(){ return true; }

    // return 13 (ツモ切り) if failed
    private int search(MJITehaiReader tehai, int hai){
        MJIHaiReader[] hais = tehai.getTehai();
        // Returns the first index holding that kind.
        for(int i = 0, j = hais.length; i < j; i++){
            if(hais[i].getHaiNo() == hai){ return i; }
        }
        return 13;
    }
}
