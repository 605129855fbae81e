package com.branoro.web;

import android.os.RemoteException;

import com.branoro.type.PayChannelType;

/** The wallet, as the web container sees it through WebAidlManger. */
public interface IWallet {
    void setPayChannel(PayChannelType type) throws RemoteException;

    void doWalletCharge(String employeeNumber, long amount) throws RemoteException;
}
