/*
 * Holds two untyped fields, owner and payload, whose meaning depends on which constructor built
 * the instance. Each interface method casts them to the types it expects. Calling a method that
 * does not match the constructor used can throw ClassCastException. The Activity constructor is
 * the one that makes payload a ProgressDialog for showProgress and hideProgress.
 */
package app.core2;

import a8.s_2;

import a9.c1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import ba.cd0;
import ba.ci1;
import ba.cq;
import ba.dd1;
import ba.gq;
import ba.ks1;
import ba.mc1;
import ba.ph1;
import ba.pn0;
import ba.qg2;
import ba.rr0;
import ba.vy0;
import ba.wd0;
import ba.xc0;
import ba.yo1;

import ja.b0_2;
import ja.p_2;

public class LoadingDialogHolder implements ks1, wd0, mc1, rr0, b0_2 {

     public Object owner;
     public Object payload;

     public LoadingDialogHolder() {
          this.owner = new yo1();
          this.payload = new s_2((yo1) owner, 4);
     }

     public LoadingDialogHolder(Object owner, Object payload) {
          this.owner = owner;
          this.payload = payload;
     }

     /**
      * Leaves both fields null, so showProgress and hideProgress do nothing for this instance.
      */
     public LoadingDialogHolder(android.support.v4.media.a_2 marker) {
     }

     public LoadingDialogHolder(Activity activity) {
          owner = activity;
          payload = new ProgressDialog(activity);
          ((ProgressDialog) payload).setMessage("loading");
          ((ProgressDialog) payload).setCancelable(false);
     }

     @Override
     public dd1 zza_5() {
          // Expects the Context constructor, where owner is a Context and payload a ci1.
          return new ph1((Context) owner, ((ci1) payload).zza_5());
     }

     @Override
     public void a(Object obj) {
          qg2 target = (qg2) obj;
     }

    public LoadingDialogHolder(Object payload, Object owner, android.support.v4.media.a_2 marker) {
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public Object zza_4() {
        return ((cq) payload).c(((gq) owner).e);
    }


     public LoadingDialogHolder(Context context) {
          ci1 source = new ci1();
          // Keeps the application context rather than the given one, so the holder does not keep
          // an activity alive.
          this.owner = context.getApplicationContext();
          this.payload = source;
     }

     public boolean isReady() {
          return ((c1) owner).a0();
     }

     @Override
     public void f(boolean flag) {
          ((vy0) owner).a();
          xc0 target = (xc0) payload;
          target.T0();
          ((cd0) target.a0()).y();
     }

     public void showProgress() {
          if (payload != null) {
               ((ProgressDialog) payload).show();
          }
     }

     public void hideProgress() {
          // The isShowing check makes calling hide without a prior show a no-op.
          if (payload != null && ((ProgressDialog) payload).isShowing()) {
               ((ProgressDialog) payload).dismiss();
          }
     }

     @Override
     public pn0 b(p_2 value) {
          // Builds a fresh pn0 from owner and stores value under the string held in payload.
          pn0 result = ((pn0) owner).a();
          result.f((String) payload, value);
          return result;
     }
}
