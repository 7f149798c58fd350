// Stand-in for the host game's AI interface: the base class of every AI.
package jp.gr.java_conf.ishihata.mj_ai;

public abstract class MJ_AI{
    public abstract boolean initialize(MIPIface mipIface);
    public abstract String getName();
    public abstract int onAction(int action, int player_no, int target_no, MJIHaiReader hai);
    public abstract int onSutehai(MJITehaiReader tehai, MJIHaiReader tsumohai);
    public abstract void onStartKyoku(int kyoku, int cha);
    public abstract boolean onExchange(int state);
    public abstract boolean isExchangeable();
}
