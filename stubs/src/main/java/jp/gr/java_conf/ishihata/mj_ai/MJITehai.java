// Stand-in for the host game's AI interface: a hand, concealed tiles kept in kind order.
package jp.gr.java_conf.ishihata.mj_ai;

import java.util.ArrayList;

public class MJITehai implements MJITehaiReader{
    final ArrayList<MJIHai> hais = new ArrayList<>();
    final ArrayList<MJIHai> minkos = new ArrayList<>();

    public MJITehai(){}

    public MJITehai(MJITehaiReader tehai){
        for(MJIHaiReader hai : tehai.getTehai()){ hais.add(new MJIHai(hai)); }
        for(MJIHaiReader hai : tehai.getMinkos()){ minkos.add(new MJIHai(hai)); }
    }

    public MJIHaiReader[] getTehai(){ return hais.toArray(new MJIHaiReader[0]); }
    public MJIHaiReader[] getMinshuns(){ return new MJIHaiReader[0]; }
    public MJIHaiReader[] getMinkos(){ return minkos.toArray(new MJIHaiReader[0]); }
    public MJIHaiReader[] getMinkans(){ return new MJIHaiReader[0]; }

    public void removeHaiFromTehai(int slot){ hais.remove(slot); }

    public void addHaiToTehai(MJIHai hai){
        int i = 0;
        while(i < hais.size() && hais.get(i).getHaiNo() <= hai.getHaiNo()){ i++; }
        hais.add(i, hai);
    }
}
