// Stand-in for the host game's AI interface: a tile, kind 0-33 (m p s 1-9, then 7 honors).
package jp.gr.java_conf.ishihata.mj_ai;

public interface MJIHaiReader{
    int getHaiNo();
    boolean hasAttribute(int attribute);
}
