package com.cisco.nm.cmf.ssh;

public class Packet{

private  boolean enable_encrypt;
private byte[] Encr_Key;
private String Encrypt_Algo;
Encryption  Algorithm;

/* Pass the algorithm and the byte array key */
public Packet(String alg,byte[] key){

                  Encrypt_Algo=alg; // Algorithm name		
		  enable_encrypt=false;
                    if(Encrypt_Algo.equals("IDEA")) 
		    {
                         Encr_Key=new byte[16];
			 for(int i=0;i<16;i++)
			    Encr_Key[i]=key[i];
                                  Algorithm=new IDEAK9(Encr_Key); // create a object of IDEA algo

                    }
	     else if(Encrypt_Algo.equals("DES"))
		    {
                          if(SSHIO._Debug) System.out.println("Using DES.........");
                          Encr_Key=new byte[8];
			 for(int i=0;i<8;i++)
			    Encr_Key[i]=key[i];
                                  Algorithm=new DESK8(Encr_Key); // create a object of DES algo

                    }
                  else if(Encrypt_Algo.equals("3DES"))
		    {
            		if(SSHIO._Debug) System.out.println("Using 3DES...............");
                        Encr_Key=new byte[24];
			 for(int i=0;i<24;i++)
			    Encr_Key[i]=key[i];
                                  Algorithm=new TripleDESK9(Encr_Key); // create a object of a 3DES algo

                    }
	
}


public byte[] Packet_Decrypt(byte[] out_data,int out_offset){

	 /* decrypt the data */ 
	     out_data= Algorithm.Decrypt(out_data,out_offset);
	return out_data;

}

public byte[]  ConstructPacket(int packet_type,byte[] data){
	/*
       The SSH packet has the following format:
	uint32    packet_length
	byte[n]   padding
	byte      packet_type
	byte[n]   data (packet_type dependent)
	uint32    crc
        */
        
	if(packet_type>=4) 
	  
	   enable_encrypt=true;
	    int packet_length;
	    if(data!=null)
	     
	      packet_length=1+data.length+4; // here 1 represents packet_type

	     else
	       packet_length=5; // packet type + crc
             
	      int padding=8-packet_length%8; // here 8 represents the block lenght of an algoithm
		   	     	     
             byte[] total_packet= new byte[4+padding+packet_length];
	     int offset=0;	
	     total_packet[3]=(byte)(packet_length&0x0ff); 
	     total_packet[2]=(byte)((packet_length>>8)&0x0ff); 
	     total_packet[1]=(byte)((packet_length>>16)&0x0ff); 
	     total_packet[0]=(byte)((packet_length>>24)&0x0ff); 
            offset=4;
	    if(padding>0)
              {
		  
	       if(enable_encrypt){
		       
		   for(int i=0;i<padding;i++)
		      total_packet[offset++]=MiscFunctions.getNotZeroRandomByte(); // get the not zero Random byte
	           
	       }
	      else {
	         for(int i=0;i<padding;i++)
		     total_packet[offset++]=0;
	         
	       }
             }
	     
            total_packet[offset++]=(byte)packet_type;
	    if(data!=null)
	    for(int i=0;i<data.length;i++)
	       total_packet[offset++]=data[i];
	    
            byte[] crc_data= new byte[total_packet.length-4-4];
	    int offset1=4;
            for(int q=0;q<crc_data.length;q++)
	        crc_data[q]=total_packet[offset1++];
 	    
	    /* Calculate the CRC for the data */	
            long crc=MiscFunctions.crc32(crc_data,0,crc_data.length);
	    
	    /* Convert the CRC to Bytes */
	    byte[] crc_checksum=new byte[4];
            crc_checksum[0]= (byte)(crc &0x0ff);
            crc_checksum[1]= (byte)((crc>>8) &0x0ff); 
            crc_checksum[2]= (byte)((crc>>16) &0x0ff); 
            crc_checksum[3]= (byte)((crc>>24) &0x0ff); 
	    for(int q=3;q>=0;q--)
	        total_packet[offset++]=crc_checksum[q];

	    if(enable_encrypt)
	      total_packet=Algorithm.Encrypt(total_packet,4);
	    
	return total_packet;
}

    
}
