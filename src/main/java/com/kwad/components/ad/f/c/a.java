/*
 * Drives one ad's video in a detail view, deciding when it may auto-play and whether its sound may
 * be on. The constructor fixes the sound preference pf and builds the player through aP. aN starts
 * playback when eG allows and registers eQ with dC. aO undoes this: it releases the player and
 * unregisters the voice item and the audio-conflict listener gM, so each aN should be paired with
 * an aO. Sound is recomputed through g on resume, when the voice item calls back, and when
 * onAudioBeOccupied mutes it.
 */
package com.kwad.components.ad.f.c;

import android.content.Context;

import com.kwad.components.ad.j.b;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.components.core.t.a_2;
import com.kwad.components.core.video.DetailVideoView;
import com.kwad.components.core.video.n;
import com.kwad.components.offline.api.core.api.OfflineOnAudioConflictListener;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.core.config.d;
import com.kwad.sdk.core.h.c;
import com.kwad.sdk.core.response.b.e;
import com.kwad.sdk.core.response.b.h;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.ah;
import com.kwad.sdk.utils.l;

public final class a extends b {
    private boolean pf;
    private final AdInfo mAdInfo;
    /**
     * Registered with dC in aN and removed in aO. aQ registers the voice item and resumes; aR
     * unregisters it and pauses.
     */
    private final c eQ = new c() {
        @Override
        public final void aQ() {
            com.kwad.components.core.k.a.oT().a(getCurrentVoiceItem());
            resume();
        }

        @Override
        public final void aR() {
            com.kwad.components.core.k.a.oT().c(gK);
            pause();
        }
    };
    private com.kwad.components.core.k.a.b gK;
    private Context mContext;
    private n ph;
    private com.kwad.components.core.widget.a.c dC;
    private boolean hasNoCache = false;
    private KsAdVideoPlayConfig fG;

    public a(AdTemplate adTemplate, com.kwad.components.core.widget.a.c controller,
             DetailVideoView mDetailVideoView, KsAdVideoPlayConfig config) {
        super(adTemplate, mDetailVideoView);
        this.dC = controller;
        mAdInfo = e.ev(mAdTemplate);

        // When the config is a KSAdVideoPlayConfigImpl with a non-zero sound value, its
        // isVideoSoundEnable decides. A null config, another config type, or a zero value falls
        // back to ce on the ad info.
        if (config instanceof KSAdVideoPlayConfigImpl &&
                ((KSAdVideoPlayConfigImpl) config).getVideoSoundValue() != 0) {
            pf = config.isVideoSoundEnable();
        } else {
            pf = com.kwad.sdk.core.response.b.a.ce(mAdInfo);
        }
        fG = config;
        mContext = mDetailVideoView.getContext();
        if (config != null) {
            // Stays false unless a non-null config reports isNoCache; if that call throws, the
            // stack trace is printed and false is kept.
            try {
                hasNoCache = config.isNoCache();
            } catch (Throwable t) {
                com.kwad.sdk.core.e.c.printStackTraceOnly(t);
            }
        }
        // After the base handling, player errors are reported together with the template and both
        // error codes.
        ph = new n() {
            @Override
            public void onMediaPlayError(final int what, final int extra) {
                super.onMediaPlayError(what, extra);
                com.kwad.components.core.p.a.qw().c(adTemplate, what, extra);
            }
        };

        Jk.c(ph);

        // 初始化播放器
        aP();

        // Starts playback only when eG() and dC.ea() both hold. Any exception is passed to
        // reportSdkCaughtException rather than propagating.
        Jk.a(new com.kwad.sdk.core.video.a.c.e() {
            @Override
            public void a(com.kwad.sdk.core.video.a.c mediaPlayer) {
                try {
                    if (!eG() || !dC.ea()) {
                        return;
                    }
                    com.kwad.sdk.contentalliance.a.a.a playerParams =
                            com.kwad.sdk.contentalliance.a.a.a.bT(mAdTemplate);
                    Jk.a(playerParams);
                    com.kwad.components.core.k.a.oT().a(getCurrentVoiceItem());
                    Jk.start();
                } catch (Throwable t) {
                    ServiceProvider.reportSdkCaughtException(t);
                }
            }
        });
    }

    /**
     * Rebuilds the player through aP when Jk.rQ() is null. It then starts under the same two
     * conditions as the constructor's callback, and registers eQ.
     */
    public void aN() {
        l.eM(mAdTemplate);
        if (Jk.rQ() == null) {
            aP();
        }
        if (eG() && dC.ea()) {
            com.kwad.sdk.contentalliance.a.a.a playerParams =
                    com.kwad.sdk.contentalliance.a.a.a.bT(mAdTemplate);
            Jk.a(playerParams);
            com.kwad.components.core.k.a.oT().a(getCurrentVoiceItem());
            Jk.start();
        }
        dC.a(eQ);
    }

    /**
     * Counterpart of aN. gM is removed here whether or not aP registered it, since aP registers gM
     * only when eG was true.
     */
    public void aO() {
        l.eK(mAdTemplate);
        dC.b(eQ);
        Jk.release();
        com.kwad.components.core.k.a.oT().c(gK);
        a_2.ah(mContext).b(gM);
    }

    private void aP() {
        // Builds the play config from the template's URL, the no-cache flag and the player params.
        // The player is prepared asynchronously, and gM registered, only when eG allows.
        String currentPlayUrl = e.ex(mAdTemplate);
        com.kwad.sdk.contentalliance.a.a.b videoPlayConfig = new com.kwad.sdk.contentalliance.a.a.b.a(mAdTemplate)
                .en(currentPlayUrl)
                .eo(h.e(e.ew(mAdTemplate)))
                .a(mAdTemplate.mVideoPlayerStatus)
                .cr(hasNoCache)
                .b(com.kwad.sdk.contentalliance.a.a.a.bT(mAdTemplate))
                .TX();
        Jk.a(videoPlayConfig, true, true, mDetailVideoView);
        // Audio is applied before the eG check, so the mute state is set even when playback does
        // not start.
        setAudioEnabled(g(pf));
        if (!eG()) {
            return;
        }
        Jk.prepareAsync();
        a_2.ah(mContext).a(gM);
    }

    @Override
    public void resume() {
        // Audio is reapplied even when eG then blocks the base resume.
        com.kwad.components.core.k.a.oT().a(getCurrentVoiceItem());
        setAudioEnabled(g(pf));
        if (!eG()) {
            return;
        }
        super.resume();
    }

    private boolean gC;

    // Whether sound may be turned on, taking the voice item and audio focus into account.
    private boolean g(boolean enable) {
        // Returns false at once when sound is off for this ad, or when the voice item exists and
        // oT().b rejects it.
        if (!enable) {
            return false;
        }
        if (gK != null && !com.kwad.components.core.k.a.oT().b(gK)) {
            return false;
        }

        // Without mixing, the answer comes from rs, or from aP(false) when rt is false, and it is
        // not cached.
        boolean enableMixWithOthers = d.gv();
        if (!enableMixWithOthers) {
            if (!a_2.ah(mContext).rt()) {
                return a_2.ah(mContext).aP(false);
            }
            return !a_2.ah(mContext).rs();
        }

        // With mixing, aP(true) is retried on each call until it first returns true, and gC keeps
        // that result. For example, results false, false, true mean three aP calls and no more
        // until onAudioBeOccupied clears gC.
        if (!gC) {
            gC = a_2.ah(mContext).aP(true);
        }

        return gC;
    }

    /**
     * Field initialisers run before the constructor body, so gM is already set when the
     * constructor's aP call registers it.
     */
    private OfflineOnAudioConflictListener gM = new OfflineOnAudioConflictListener() {
        @Override
        public void onAudioBeOccupied() {
            // Clearing gC makes the next g call ask aP(true) again instead of reusing the old
            // result.
            gC = false;
            setAudioEnabled(false);
        }

        @Override
        public void onAudioBeReleased() {
        }
    };

    private void setAudioEnabled(boolean enabled) {
        Jk.setAudioEnabled(enabled);
    }

    private boolean pg;

    // Whether playback may start on its own under the current config and network.
    private boolean eG() {
        // pg is set only by eH. Once set, it overrides every config and network check for this
        // instance.
        if (pg) {
            return true;
        }
        // A null config, another config type, or a type other than 1 to 3 with a zero data-flow
        // value falls through to the cf and cg checks on the ad info.
        if (fG instanceof KSAdVideoPlayConfigImpl) {
            KSAdVideoPlayConfigImpl configImpl = (KSAdVideoPlayConfigImpl) fG;
            // Types 1, 2 and 3 return directly: network connected, Wi-Fi connected, and false. For
            // the data-flow branch, mobile data with isDataFlowAutoStart true and no Wi-Fi gives
            // true.
            if (configImpl.getVideoAutoPlayType() == 1) {
                return ah.isNetworkConnected(mContext);
            } else if (configImpl.getVideoAutoPlayType() == 2) {
                return ah.isWifiConnected(mContext);
            } else if (configImpl.getVideoAutoPlayType() == 3) {
                return false;
            } else if (configImpl.getDataFlowAutoStartValue() != 0) {
                return ah.isWifiConnected(mContext)
                        || (configImpl.isDataFlowAutoStart() &&
                        ah.isMobileConnected(mContext));
            }
        }
        // setting field has a higher priority than server
        if (com.kwad.sdk.core.response.b.a.cf(mAdInfo) &&
                ah.isNetworkConnected(mContext)) {
            return true;
        } else if (com.kwad.sdk.core.response.b.a.cg(mAdInfo) &&
                ah.isWifiConnected(mContext)) {
            return true;
        }
        return false;
    }

    public void eH() {
        // From now on eG returns true, so later resume and aN calls can start playback; starting
        // here still requires dC.ea().
        pg = true;
        if (dC.ea()) {
            l.eL(mAdTemplate);
            com.kwad.sdk.contentalliance.a.a.a playerParams =
                    com.kwad.sdk.contentalliance.a.a.a.bT(mAdTemplate);
            Jk.a(playerParams);
            com.kwad.components.core.k.a.oT().a(getCurrentVoiceItem());
            Jk.start();
        }
    }

    private com.kwad.components.core.k.a.b getCurrentVoiceItem() {
        // Created once and then reused, so the object passed to c(gK) is the same one passed to
        // a(...). Its bo callback recomputes audio through g(pf).
        if (gK == null) {
            gK = new com.kwad.components.core.k.a.b(new com.kwad.components.core.k.a.c() {
                @Override
                public void bo() {
                    setAudioEnabled(g(pf));
                }
            });
        }
        return gK;
    }
}
