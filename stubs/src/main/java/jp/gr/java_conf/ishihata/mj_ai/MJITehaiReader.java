// Stand-in for the host game's AI interface: a hand, its concealed tiles and its open melds.
package jp.gr.java_conf.ishihata.mj_ai;

public interface MJITehaiReader{
    MJIHaiReader[] getTehai();
    MJIHaiReader[] getMinshuns();
    MJIHaiReader[] getMinkos();
    MJIHaiReader[] getMinkans();
}
