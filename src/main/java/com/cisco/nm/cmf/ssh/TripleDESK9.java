package com.cisco.nm.cmf.ssh;

/*
 * TripleDES
 */


/*
 * DES Triple block cipher. Triple DES is same as encrypting
 * the data three times with three different keys. Each key can be a 56 bit key. Usually
 * 24 bytes are passed to this algorithm, first 8 bytes is considered as Key of algorithm
 * 1, next 8 bytes as Key of algorithm 2, last 8 bytes as Key of algorithm 3. 
 */

public final class TripleDESK9 extends Encryption{

DESK8 Algo1;
DESK8 Algo2;
DESK8 Algo3;
 

public TripleDESK9(byte[] key)
{
 int offset=0;
 int i;
 byte[]  key1=new byte[8]; // 8 byte key
 byte[]  key2=new byte[8]; // 8 byte key
 byte[]  key3=new byte[8]; // 8 byte key
 if(key.length<24) System.out.println("Mininum you need 24 bytes of data");
 else 
 { 
	for(i=0;i<8;i++)
	key1[i]=key[offset++];
        
	for(i=0;i<8;i++)
	key2[i]=key[offset++];
        
	for(i=0;i<8;i++)
	key3[i]=key[offset++];
        /* the first key is used for encrypting, the 2nd key for decrypting and the 3rd key for encrypting again */
	Algo1=new DESK8(key1);
	Algo2=new DESK8(key2);
	Algo3=new DESK8(key3);
	
 }

}


@Override
public void blockEncrypt(byte in[],int inOffset, byte out[],int outOffset){
 /* don't do any thing */

}


@Override
public void blockDecrypt(byte in[],int inOffset, byte out[],int outOffset){
 /* don't do any thing */

}


@Override
public byte[] Encrypt(byte in_out[],int in_offset)
{
  byte[] temp1;
  byte[] temp2;
  byte[] temp3;
  temp1=Algo1.Encrypt(in_out,in_offset);
  temp2=Algo2.Decrypt(temp1,in_offset);
  temp3=Algo3.Encrypt(temp2,in_offset);
	return temp3;
}


@Override
public byte[] Decrypt(byte out_in[],int out_offset)
{
  byte[] temp1;
  byte[] temp2;
  byte[] temp3;
  temp1=Algo3.Decrypt(out_in,out_offset);
  temp2=Algo2.Encrypt(temp1,out_offset);
  temp3=Algo1.Decrypt(temp2,out_offset);
	return temp3;
}

}
