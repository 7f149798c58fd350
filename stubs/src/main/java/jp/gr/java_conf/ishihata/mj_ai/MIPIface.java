// Stand-in for the host game's AI interface: what the host hands to an AI. MJTable implements it.
package jp.gr.java_conf.ishihata.mj_ai;

public interface MIPIface{
    MJITehaiReader getTehai();
    void getMachi(boolean[] machi);
    void getMachi(MJITehaiReader tehai, boolean[] machi);
    int getAgariScore();
    int getCha();
    int getKyoku();
    boolean isSSPutoable();
    boolean isKKHaiable();
    int getVisibleHais(int hai);
    int getRule(int rule);
    boolean isHaiThrowable(int hai);
    int[] getDora();
    MJIKawahaiReader[] getKawa(int player);
}
